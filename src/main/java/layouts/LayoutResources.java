package layouts;

import com.velrerel.walletmodule.R;

/**
 * Layouts that the wallet screens read by name.
 */
public final class LayoutResources {
    private LayoutResources() {
    }

    public static final int walletBalance = R.layout.fragment_wallet;
    public static final int fragmentWalletTransactionsDetails = R.layout.fragment_wallet_transactions_details;
}
