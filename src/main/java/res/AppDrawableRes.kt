package res

import com.velrerel.homemodule.R

/** The badges the home offer image shows for each kind of offer. */
object AppDrawableRes {
    @JvmField val productsOffer = R.drawable.products_offer
    @JvmField val brandOffer = R.drawable.brand_offer
    @JvmField val categoryOffer = R.drawable.category_offer
    @JvmField val generalOffer = R.drawable.general_offer
    @JvmField val bundleOffer = R.drawable.bundle_offer
    // The coupons screen's header art (commerce and marketplace) and its empty-list picture.
    @JvmField val h = R.drawable.coupons_header_art
    @JvmField val j = R.drawable.coupons_header_art_marketplace
    @JvmField val i = R.drawable.coupons_empty
    // The coupons onboarding's coupon value badge.
    @JvmField val couponValueBackground = R.drawable.coupon_value_background
}
