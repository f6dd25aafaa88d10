package icons;

/** Icons read by name from the marketplace screens. */
public abstract class IconRes {
  public static int bannerIcon = app.res.R.drawable.shell_discount_banner_icon;
}
