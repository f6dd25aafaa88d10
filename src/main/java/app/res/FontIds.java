package app.res;

/** Fonts the compose error screens read: regular text and bold titles (res/font). */
public final class FontIds {
    // The calendar picker's header, title and wheel (datefilter).
    public static final int headerFont = R.font.bold_font;
    public static final int titleFont = R.font.regular_font;
    public static final int pickerFont = R.font.regular_font;
    private FontIds() {
    }

    public static final int FONT_ID = R.font.regular_font;
    public static final int FONT_ID_BOLD = R.font.bold_font;

    // The digital payment sheet's amount and fee texts (app/topup; cart).
    public static final int robotoBold = R.font.bold_font;
    public static final int robotoMedium = R.font.roboto_medium;
    public static final int robotoBlack = R.font.bold_font;
}
