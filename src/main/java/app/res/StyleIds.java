/*
 * Exposes style ids from R.style under names the screens use, with bottom_sheet_dialog_theme and
 * bottomSheetDialogTheme both pointing at one style.
 */
package app.res;

import app.res.R;

/**
 * Themes and styles that the screens name, declared in res/values/styles_base.xml.
 */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int BottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
    public static final int DialogTheme = R.style.DialogTheme;
    public static final int bottomSheetTheme = R.style.bottomSheetTheme;
    public static final int bottom_sheet_dialog_theme = R.style.bottom_sheet_dialog_theme;
    public static final int dialogTheme = R.style.dialogTheme;
  public static final int BaseAppTheme_BaseEMoneyBottomSheetDialog = R.style.BaseAppTheme_BaseEMoneyBottomSheetDialog;
    /**
     * Same style as bottom_sheet_dialog_theme, unlike BottomSheetDialogTheme and bottomSheetTheme,
     * which are separate styles.
     */
    public static final int bottomSheetDialogTheme = R.style.bottom_sheet_dialog_theme;
}
