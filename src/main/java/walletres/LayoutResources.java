package walletres;

import com.velrerel.walletmodule.R;

/**
 * Layouts of the wallet transactions list and its rows.
 */
public final class LayoutResources {
    private LayoutResources() {
    }

    public static final int walletTransactions = R.layout.fragment_wallet_transactions;
    public static final int transactionItem = R.layout.layout_wallet_transaction_transactions_item;
}
