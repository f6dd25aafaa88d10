package app.res;

import app.res.R;

/** Colours of the amount labels that the More menu shows on its entries (res/values/colors_profile.xml). */
public final class AmountFields {
    private AmountFields() {
    }

    public static final int walletColor = R.color.menuWalletLabelBackground;
    public static final int creditColor = R.color.menuCreditLabelBackground;
}
