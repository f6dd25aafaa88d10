package resources;

/**
 * Fonts that the KYC input field reads by name.
 */
public final class LoyaltyLoadingFontRes {
    private LoyaltyLoadingFontRes() {
    }

    public static final int inputFont = R.font.regular_font;
}
