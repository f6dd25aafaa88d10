package he

import com.velrerel.offermodule.R

/**
 * The icon an offer image shows for each kind of discount when it has no item images.
 */
object OfferImageColors {
    @JvmField val GENERAL = R.drawable.ic_offer_general
    @JvmField val PRODUCTS = R.drawable.ic_offer_products
    @JvmField val BRAND = R.drawable.ic_offer_brand
    @JvmField val CATEGORY = R.drawable.ic_offer_category
    @JvmField val BUNDLE = R.drawable.ic_offer_bundle
}
