package homepage;

/** Layouts of the homepage module read by name. */
public abstract class HomepageLayoutIds {
  public static int sku_list = app.res.R.layout.homepage_sku_list;
}
