package walletres;

import com.velrerel.walletmodule.R;

/**
 * Destinations the wallet transactions list navigates to (res/xml/nav_wallet.xml).
 */
public final class NavigationIds {
    private NavigationIds() {
    }

    public static final int transactionDetails = R.id.walletTransactionsDetailsFragment;
}
