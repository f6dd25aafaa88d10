package app.res;

/** Fonts the compose error screens read: regular text and bold titles (res/font). */
public final class FontIds {
    private FontIds() {
    }

    public static final int FONT_ID = R.font.regular_font;
    public static final int FONT_ID_BOLD = R.font.bold_font;
}
