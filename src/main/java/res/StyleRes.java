package res;

import res.R;

/**
 * Themes and styles that the screens name, declared in res/values/styles_base.xml.
 */
public final class StyleRes {
    private StyleRes() {
    }

    public static final int AlertDialogTheme = R.style.AlertDialogTheme;
    public static final int bottomSheetTheme = R.style.bottomSheetTheme;
}
