package app.res;

/** Drawables the seller page's discounts header reads by name (market). */
public abstract class Drawables {
  public static int viewAllIcon = R.drawable.seller_view_all_icon;
}
