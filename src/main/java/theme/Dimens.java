/*
 * Keeps the loans page's dimension resource ids in static fields, so the summary and detail rows
 * read sizes by name rather than through R.
 */
package theme;

/** Dimensions the loans page's summary and detail rows read by name (app.loans.ui). */
public final class Dimens {
  /**
   * The private constructor stops anyone from creating an instance.
   */
  private Dimens() {
  }

  /**
   * Each field is assigned once, when the class loads, from its R.dimen id.
   */
  public static int summaryImageWidth = app.res.R.dimen.loans_summary_image_width;
  public static int summaryImageHeight = app.res.R.dimen.loans_summary_image_height;
  public static int summaryTitleLineHeight = app.res.R.dimen.loans_summary_title_line_height;
  public static int fontSizeMedium = app.res.R.dimen.loans_font_size_medium;
  public static int amountSecondarySize = app.res.R.dimen.loans_amount_secondary_size;
  public static int amountFontSize = app.res.R.dimen.loans_amount_font_size;
  public static int detailLabelFontSize = app.res.R.dimen.loans_detail_label_font_size;
  public static int detailRowSpacing = app.res.R.dimen.loans_detail_row_spacing;
  public static int detailCurrencyFontSize = app.res.R.dimen.loans_detail_currency_font_size;
}
