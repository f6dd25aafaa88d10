package homepage;

/** View ids of the homepage module's layouts read by name. */
public abstract class HomepageViewIds {
  public static int recycler_view = app.res.R.id.homepageSkuRecyclerView;
}
