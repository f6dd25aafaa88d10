package offer.res

/** The offer details' rule icons: a category, product and general rule, the currency and an item count. */
object OfferImageColors {
    @JvmField val icCategoryRule = R.drawable.ic_offer_category
    @JvmField val icSkuRule = R.drawable.ic_offer_products
    @JvmField val icGeneralRule = R.drawable.ic_offer_general
    @JvmField val icCurrency = R.drawable.ic_offer_currency
    @JvmField val icItemCount = R.drawable.ic_offer_item_count
}
