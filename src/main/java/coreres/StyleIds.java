package coreres;

import app.res.R;

/** Themes the e-money sheets take: the bottom sheet's. */
public abstract class StyleIds {
    public static int AppBottomSheetDialogThemeWithBackground = R.style.BottomSheetDialogTheme;
}
