/*
 * Gives each text role its own constant but points every one at one of only two fonts in R.font,
 * bold_font or regular_font, so changing a role means switching which of the two it names.
 */
package app.res;

import app.res.R;

/**
 * Fonts that the screens read by name: headings, titles and buttons in res/font/bold_font.ttf, the rest in res/font/regular_font.ttf (copies of DejaVu Sans).
 */
public final class FontRes {
    private FontRes() {
    }

    public static final int badgeFont = R.font.regular_font;
    public static final int bodyFont = R.font.regular_font;
    public static final int bold_font = R.font.bold_font;
    public static final int buttonFont = R.font.bold_font;
    public static final int buttonLabelFont = R.font.bold_font;
    public static final int currency_font = R.font.regular_font;
    public static final int headingFont = R.font.bold_font;
    public static final int headlineFont = R.font.bold_font;
    public static final int labelFont = R.font.regular_font;
    public static final int primary = R.font.regular_font;
    public static final int regularTabFont = R.font.regular_font;
    public static final int secondary = R.font.regular_font;
    public static final int secondaryFont = R.font.regular_font;
    public static final int sectionsTitleFont = R.font.bold_font;
    public static final int selectedTabFont = R.font.bold_font;
    public static final int sellerNameFont = R.font.regular_font;
    /**
     * titleFont and title_font hold the same id, as do valueFont and value_font, but each is its
     * own field, so editing one leaves its twin unchanged.
     */
    public static final int titleFont = R.font.bold_font;
    public static final int title_font = R.font.bold_font;
    public static final int tooltipFont = R.font.regular_font;
    public static final int valueFont = R.font.regular_font;
    public static final int value_font = R.font.regular_font;
    // The cash-in amount screen's amount and currency (CashInRevampFragment).
    public static final int amountFont = R.font.bold_font;
    /**
     * currencyFont and currency_font are two fields both set to regular_font, and changing this
     * one does not move the other.
     */
    public static final int currencyFont = R.font.regular_font;
}
