package transactions;

import collections.SealedList;
import collections.b_2;

/**
 * Each status carries a lowercase string label, returned by getLabel.
 */
public enum TransactionStatus {

    SUCCESSFUL("successful"),
    FAILED("failed"),
    CANCELED("canceled");

    private static final SealedList LOOKUP = b_2.a(values());

    private final String label;

    TransactionStatus(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
