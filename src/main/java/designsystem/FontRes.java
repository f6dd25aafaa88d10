package designsystem;

import designsystem.R;

/**
 * Fonts of the design system that the e-money home's Instant Plus card reads by name.
 */
public final class FontRes {
    private FontRes() {
    }

    public static final int light = R.font.inter_light;
    public static final int normal = R.font.inter_regular;
    public static final int medium = R.font.inter_medium;
    public static final int typeSystem = R.font.regular_font;
}
