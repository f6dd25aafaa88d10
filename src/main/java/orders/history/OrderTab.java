/*
 * Two order-history tabs, each given an int that the constructor discards. entries is a Kotlin
 * EnumEntries view built from values().
 */
package orders.history;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderTab {
    CURRENT_ORDERS(0),
    PAST_ORDERS(1);

    private static final EnumEntries<OrderTab> entries =
            EnumEntriesKt.enumEntries(values());

    OrderTab(int value) {}
}
