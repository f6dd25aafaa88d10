package theme;

/**
 * Styles the bottom sheets name (res/values/styles_base.xml).
 */
public abstract class Styles {
    public static int bottomSheetDialogTheme = com.velrerel.credit.R.style.BottomSheetDialogTheme;
}
