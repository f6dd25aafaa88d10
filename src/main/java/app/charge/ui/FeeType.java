package app.charge.ui;

import collections.SealedList;
import collections.b_2;

/**
 * Each fee kind keeps a short string label; no getter is declared here.
 */
public enum FeeType {

    FlatFees("flat"),
    VariableFees("variable"),
    FinalAmount("amount"),
    MinAmount("min_amount");

    private static final SealedList LOOKUP = b_2.a(values());

    private final String label;

    FeeType(String label){
        this.label = label;
    }
}
