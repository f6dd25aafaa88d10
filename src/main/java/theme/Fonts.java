package theme;

/** Fonts the loans page's summary and detail rows read by name (app.loans.ui). */
public final class Fonts {
  private Fonts() {
  }

  public static int titleFont = app.res.R.font.bold_font;
  public static int valueFont = app.res.R.font.bold_font;
  public static int labelFont = app.res.R.font.regular_font;
}
