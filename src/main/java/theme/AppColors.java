package theme;

/** Colours the loans page's summary and detail rows read by name (app.loans.ui). */
public final class AppColors {
  private AppColors() {
  }

  public static int summaryTitle = app.res.R.color.loans_summary_title;
  public static int summaryAmount = app.res.R.color.loans_summary_amount;
  public static int detailLabel = app.res.R.color.loans_detail_label;
  public static int detailValue = app.res.R.color.loans_detail_value;
}
