package app.res;

import app.res.R;

/** Colours of the amount labels that the More menu shows on its entries (res/values/colors_profile.xml). */
public final class AmountFields {
    private AmountFields() {
    }

    public static final int walletColor = R.color.menuWalletLabelBackground;
    public static final int creditColor = R.color.menuCreditLabelBackground;

    /** The marketplace categories screen's background and category names (res/values/colors_marketplace.xml). */
    public static final int screenBackground = R.color.marketplaceScreenBackground;
    public static final int categoryText = R.color.marketplaceCategoryText;
    /** A cancel confirmation's message when the order would fall below the minimum ticket size. */
    public static final int message_warning_color = R.color.warning;
}
