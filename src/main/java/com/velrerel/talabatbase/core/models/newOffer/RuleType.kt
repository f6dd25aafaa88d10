/*
 * The known rule kinds, each paired with the text used in OfferRule.type; match on that text, not
 * the constant name.
 */
package com.velrerel.talabatbase.core.models.newOffer

import androidx.annotation.Keep

@Keep
enum class RuleType(val type: String) {
    CATEGORY_INTERSECTION("CategoriesIntersection"),CATEGORY_UNION("CategoriesUnion"),
    BRAND_INTERSECTION("BrandsIntersection"),BRAND_UNION("BrandsUnion"),
    SKU_INTERSECTION("SkusIntersection"),SKU_UNION("SkusUnion"),
    TICKET_SIZE("TicketSizeRule"),SKU_COUNT("SkuCountRule"),
    CATEGORY_COUNT("CategoryCountRule"),ORDER_COUNT("OrderCountRule"),
    CHANNEL_INCLUDED("ChannelIncludedRule"), SKU_GROUP_RULE("SkuGroupRule"),
    BUNDLE_GROUP_RULE("BundleGroupRule"), ONE_BRAND_RULE("OneBrandRule");
}
