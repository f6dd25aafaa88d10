package app.guide;

import com.velrerel.loyalty.R;

/** The loyalty onboarding guide balloon's message (x) and confirm button (b). */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int x = R.id.loyaltyGuideText;
    public static final int b = R.id.loyaltyGuideButton;
}
