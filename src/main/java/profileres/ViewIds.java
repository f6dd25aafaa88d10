package profileres;

import com.velrerel.profile.R;

/**
 * The profile module's destinations and views read by name.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int kycApplicationFragment = R.id.kycApplicationFragment;
}
