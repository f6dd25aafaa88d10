package designsystem;

import designsystem.R;

/**
 * Styles of the design system that the screens read by name.
 */
public final class StyleRes {
    private StyleRes() {
    }

    public static final int BottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
}
