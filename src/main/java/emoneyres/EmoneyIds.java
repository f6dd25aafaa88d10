package emoneyres;

import app.res.R;

/** Destination ids the wallet cash-out dialog pops back to. */
public abstract class EmoneyIds {
    public static int transfer_amount_fragment = R.id.workflowTransferAmountInputFragment;
}
