package app.icons;

/** The sellers list's sort header icons: a chosen sort and none. */
public abstract class IconIds {
  public static int sortSelected = app.res.R.drawable.sort_selected_icon;
  public static int sortUnselected = app.res.R.drawable.sort_unselected_icon;
}
