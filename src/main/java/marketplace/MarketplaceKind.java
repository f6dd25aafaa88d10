package marketplace;

import collections.SealedList;
import collections.b_2;

/**
 * Three marketplace kinds; LOOKUP is built from values() in declaration order.
 */
public enum MarketplaceKind {

    VELREREL,
    MARKETPLACE_CBS,
    MARKETPLACE;

    private static final SealedList LOOKUP = b_2.a(values());
}
