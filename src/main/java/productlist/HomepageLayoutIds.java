package productlist;

/** Layouts read by name by the alternative sellers sheet's products list. */
public abstract class HomepageLayoutIds {
  public static int c = app.res.R.layout.homepage_products_recycler;
}
