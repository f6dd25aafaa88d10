package profileres;

import com.velrerel.profile.R;

/**
 * The profile module's layouts that its screens inflate by name.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int fragmentKycApplication = R.layout.fragment_kyc_application;
}
