package productlist;

/** View ids read by name by the alternative sellers sheet's products list. */
public abstract class HomepageViewIds {
  public static int e = app.res.R.id.productsRecyclerView;
}
