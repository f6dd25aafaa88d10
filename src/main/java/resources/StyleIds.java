package resources;

/** The styles the marketplace sheets read by name. */
public abstract class StyleIds {
  public static int bottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
}
