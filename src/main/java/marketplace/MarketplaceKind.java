/*
 * Three marketplace kinds carrying no extra data, plus their Kotlin entries list in declaration
 * order.
 */
package marketplace;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MarketplaceKind {

    VELREREL,
    MARKETPLACE_CBS,
    MARKETPLACE;

    private static final EnumEntries<MarketplaceKind> LOOKUP = EnumEntriesKt.enumEntries(values());
}
