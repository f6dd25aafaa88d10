package resources;

/** The loans page's summary picture (app.loans.ui LoanAmountSummary). */
public final class Drawables {
  private Drawables() {
  }

  public static int summaryBackground = app.res.R.drawable.loans_summary_background;
}
