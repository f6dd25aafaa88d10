/*
 * Three shop modes carrying no extra data, plus their Kotlin entries list.
 */
package marketplace;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShopMode {
    VELREREL,
    MARKET_PLACE,
    HIDDEN;

    private static final EnumEntries<ShopMode> LOOKUP = EnumEntriesKt.enumEntries(values());
}
