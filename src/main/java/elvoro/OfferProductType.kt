package elvoro

/**
 * What an offer rule item names: a category, a sku, a brand, a bundle or a sku group; MIXED when a
 * rule's items are of different kinds.
 */
enum class OfferProductType {
    CATEGORY,
    SKU,
    BRAND,
    BUNDLE,
    SKU_GROUP,
    MIXED
}
