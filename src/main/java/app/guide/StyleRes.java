package app.guide;

import com.velrerel.loyalty.R;

/** The layout of the loyalty screen's onboarding guide balloon. */
public final class StyleRes {
    private StyleRes() {
    }

    public static final int g = R.layout.layout_loyalty_guide;
}
