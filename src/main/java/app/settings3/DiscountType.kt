package app.settings3

/**
 * What an offer discounts, as the offer images and banners pick their look by it.
 */
enum class DiscountType(val value: Int) {
    GENERAL(1),
    PRODUCTS(2),
    BRAND(3),
    CATEGORY(4),
    BUNDLE(5);

    fun code(): Int = value
}
