package marketplace;

import collections.SealedList;
import collections.b_2;

/**
 * Three shop modes; LOOKUP is built from values() in declaration order.
 */
public enum ShopMode {
    VELREREL,
    MARKET_PLACE,
    HIDDEN;

    private static final SealedList LOOKUP = b_2.a(values());
}
