package app.res;

/** Fonts of the transaction final page's rows (res/font copies of DejaVu Sans). */
public abstract class Res {
  public static int item_header = R.font.bold_font;
  public static int item_bold = R.font.bold_font;
  public static int item_semi_bold = R.font.bold_font;
  public static int item_medium = R.font.regular_font;
}
