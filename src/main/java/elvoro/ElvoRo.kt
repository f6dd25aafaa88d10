/*
 * Classifies a list of offer rules by matching each rule's type string against the type of the
 * RuleType constants, either finding the first rule of one kind or testing whether any, or only
 * certain, kinds are present. It also folds the product types of several rule items into one type.
 * The functions keep no state, so they can be called in any order.
 */
package elvoro

import com.velrerel.talabatbase.core.models.newOffer.OfferRule
import com.velrerel.talabatbase.core.models.newOffer.RuleType.BRAND_INTERSECTION
import com.velrerel.talabatbase.core.models.newOffer.RuleType.BRAND_UNION
import com.velrerel.talabatbase.core.models.newOffer.RuleType.BUNDLE_GROUP_RULE
import com.velrerel.talabatbase.core.models.newOffer.RuleType.CATEGORY_COUNT
import com.velrerel.talabatbase.core.models.newOffer.RuleType.CATEGORY_INTERSECTION
import com.velrerel.talabatbase.core.models.newOffer.RuleType.CATEGORY_UNION
import com.velrerel.talabatbase.core.models.newOffer.RuleType.ONE_BRAND_RULE
import com.velrerel.talabatbase.core.models.newOffer.RuleType.ORDER_COUNT
import com.velrerel.talabatbase.core.models.newOffer.RuleType.SKU_COUNT
import com.velrerel.talabatbase.core.models.newOffer.RuleType.SKU_GROUP_RULE
import com.velrerel.talabatbase.core.models.newOffer.RuleType.SKU_INTERSECTION
import com.velrerel.talabatbase.core.models.newOffer.RuleType.SKU_UNION
import com.velrerel.talabatbase.core.models.newOffer.RuleType.TICKET_SIZE
import elvoro.RuleItem2.ProductRuleItemModel

// helper methods for finding and checking rules

fun List<OfferRule>.hasCategoryCountRuleOnly() =
    firstOrNull { it.type !in listOf(ORDER_COUNT.type, TICKET_SIZE.type, CATEGORY_COUNT.type) } == null &&
            firstOrNull { it.type == CATEGORY_COUNT.type } != null

/**
 * Returns only the first category count rule; any later duplicates are ignored, and null means
 * there is none.
 */
fun List<OfferRule>.findCategoryCountRule() = firstOrNull { it.type == CATEGORY_COUNT.type }


/**
 * True only when every rule is an order count, ticket size or sku count rule and at least one sku
 * count rule is present, so an empty list gives false. For example, [ORDER_COUNT, SKU_COUNT] gives
 * true, while [SKU_COUNT, SKU_UNION] gives false. The category variant above works the same way
 * with CATEGORY_COUNT.
 */
fun List<OfferRule>.hasSkuCountRuleOnly() =
    firstOrNull { it.type !in listOf(ORDER_COUNT.type, TICKET_SIZE.type, SKU_COUNT.type) } == null &&
            firstOrNull { it.type == SKU_COUNT.type } != null


/**
 * Like the other find helpers, this returns the first match or null.
 */
fun List<OfferRule>.findSkuCountRule() = firstOrNull { it.type == SKU_COUNT.type }
fun List<OfferRule>.findOneBrandRule() = firstOrNull { it.type == ONE_BRAND_RULE.type }
fun List<OfferRule>.findBundleGroupRule() = firstOrNull { it.type == BUNDLE_GROUP_RULE.type }
fun List<OfferRule>.findSkuGroupRule() = firstOrNull { it.type == SKU_GROUP_RULE.type }

/**
 * An empty list gives null and a single item gives its own type. Several items give their shared
 * type, or MIXED as soon as any item differs from the first. For example, two items of one type
 * followed by a third of another type return MIXED at the third item.
 */
fun List<ProductRuleItemModel>.resolveProductType(): OfferProductType? {
    if (size > 1) {
        val productType = first().offerProductType
        for (i in 1 until size) {
            if (get(i).offerProductType != productType) {
                return OfferProductType.MIXED
            }
        }
        return productType
    } else {
        return firstOrNull()?.offerProductType
    }
}

/**
 * True if at least one rule is an intersection over categories, skus or brands.
 */
fun List<OfferRule>.hasIntersectionRule() =
    any {
        it.type == CATEGORY_INTERSECTION.type
                || it.type == SKU_INTERSECTION.type
                || it.type == BRAND_INTERSECTION.type
    }

fun List<OfferRule>.hasOneBrandRule() = any { it.type == ONE_BRAND_RULE.type }

/**
 * True if at least one rule is a union over categories, skus or brands.
 */
fun List<OfferRule>.hasUnionRule() =
    any {
        it.type == CATEGORY_UNION.type
                || it.type == SKU_UNION.type
                || it.type == BRAND_UNION.type
    }

fun List<OfferRule>.hasBundleGroupRule() = any { it.type == BUNDLE_GROUP_RULE.type }

fun List<OfferRule>.hasSkuGroupRule() = any { it.type == SKU_GROUP_RULE.type }
