package designsystem;

import designsystem.R;

/**
 * Drawables of the design system that the e-money home's Instant Plus card reads by name.
 */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int btnRight = R.drawable.mitedex_btn_right;
}
