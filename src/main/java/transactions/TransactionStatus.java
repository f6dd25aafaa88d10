/*
 * Three transaction outcomes, each with a lowercase label that getLabel returns unchanged, for
 * example FAILED gives failed.
 */
package transactions;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransactionStatus {

    SUCCESSFUL("successful"),
    FAILED("failed"),
    CANCELED("canceled");

    private static final EnumEntries<TransactionStatus> LOOKUP = EnumEntriesKt.enumEntries(values());

    private final String label;

    TransactionStatus(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
