package designsystem;

import designsystem.R;

/**
 * Colours of the design system that the screens read by name.
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int gradientStart = R.color.gradientStart;
    public static final int gradientEnd = R.color.gradientEnd;
}
