package navigation;

import com.velrerel.walletmodule.R;

/**
 * Actions the wallet balance screen takes (res/xml/nav_wallet.xml): its button opens the
 * transactions.
 */
public final class NavigationIds {
    private NavigationIds() {
    }

    public static final int balanceFragment = R.id.action_walletFragment_to_walletTransactionsFragment;
}
