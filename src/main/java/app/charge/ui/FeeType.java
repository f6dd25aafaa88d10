/*
 * Four fee kinds, each paired with a lowercase text label fixed at construction.
 */
package app.charge.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeeType {

    FlatFees("flat"),
    VariableFees("variable"),
    FinalAmount("amount"),
    MinAmount("min_amount");

    /**
     * Kotlin entries list built from values(), so it keeps declaration order.
     */
    private static final EnumEntries<FeeType> LOOKUP = EnumEntriesKt.enumEntries(values());

    private final String label;

    FeeType(String label){
        this.label = label;
    }
}
