package emoneyres;

import app.res.R;

/** Layouts the wallet cash-out dialog inflates. */
public abstract class EmoneyLayouts {
    public static int fragment_transfer_wallet_cash = R.layout.fragment_transfer_wallet_cash;
}
