package designsystem;

import designsystem.R;

/**
 * Texts of the design system that the screens read by name.
 */
public final class StringRes {
    private StringRes() {
    }

    public static final int creditTitle = R.string.credit_title;
}
