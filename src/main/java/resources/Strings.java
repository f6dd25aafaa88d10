package resources;

/** The loans page's summary title (app.loans.ui LoanAmountSummary). */
public final class Strings {
  private Strings() {
  }

  public static int summaryTitle = app.res.R.string.loans_remaining_amount;
}
