/*
 * Pairs each home page component kind with the lowercase type string it is known by. The enum name
 * is not that string, so matching has to use type rather than name.
 */
package com.velrerel.homepage.core.data.models.homepageskeleton

import androidx.annotation.Keep

@Keep
enum class HomePageComponentType(val type: String) {
    SKUS_BUNDLES("skus_bundles"),
    SECTIONS_DYNAMIC_SECTIONS("sections_dynamic_sections"),
    CATALOG_SECTIONS("catalog_sections"),
    FINTECH_SERVICES("fintech_services"),
    BANNERS("banners"),
    /**
     * The string here differs from the name, as with "sellers" and "loyalty_card" below.
     */
    VIDEO_BANNERS("videos"),
    FINTECH_WALLET("fintech_wallet"),
    OFFER_BANNERS("offer_banners"),
    ORDER_TRACKING("order_tracking"),
    MARKETPLACE_SELLERS_TYPE("sellers"),
    FIXED_RECOMMENDED_MARKETPLACE_SKUS("fixed_marketplace_recommended_skus"),
    CUSTOM_RECOMMENDED_MARKETPLACE_SKUS("custom_marketplace_recommended_skus"),
    LOYALTY_BANNER("loyalty_card"),
    MARKETPLACE_SKU_DISCOUNT_TYPE("marketplace_sku_discount");
}
