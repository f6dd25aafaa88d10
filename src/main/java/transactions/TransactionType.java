/*
 * Ten transaction kinds, each tied to a text label that getLabel returns; LOOKUP is built by b_2.a
 * from values().
 */
package transactions;

import collections.SealedList;
import collections.b_2;

public enum TransactionType {
    PAYMENT("payment"),
    CASH_IN("cashin"),
    UPG_DIGITAL_WALLET("upg_digital_wallet"),
    BULK_TRANSACTION("bulk_transaction"),
    /**
     * The label differs from the constant name: LOAN_PAYMENT.getLabel() returns credit_payment.
     */
    LOAN_PAYMENT("credit_payment"),
    CHAABI_CASH("chaabi_cash"),
    CMI("cmi"),
    CASH_OUT("cash_out"),
    M2M("m2m"),
    /**
     * This label uses a hyphen where the other multi-word labels use underscores.
     */
    BANK_TRANSFER("bank-transfer");

    private static final SealedList LOOKUP = b_2.a(values());

    private final String label;

    TransactionType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
