/*
 * Turns a list of offer rules into two results: a list of general limits and one headline rule.
 * mapOfferGeneralRules scans every rule and collects limits from count and ticket-size rules.
 * mapOfferUniqueRule picks a single rule by fixed priority and falls back to a no-minimum rule.
 * Product options built from rule items carry a name chosen by useArabic, a minimum criterion
 * taken from the item, and a product type taken from the rule's type string. Beyond useArabic, the
 * mapper keeps no state.
 */
package obrador

import com.velrerel.talabatbase.core.models.newOffer.OfferRule
import com.velrerel.talabatbase.core.models.newOffer.RuleItem
import com.velrerel.talabatbase.core.models.newOffer.RuleType
import com.velrerel.talabatbase.core.models.newOffer.models.mapper.OfferRuleModelMapper
import elvoro.OfferProductType
import elvoro.OfferRule2
import elvoro.OfferRuleCriteria
import elvoro.RuleItem2
import elvoro.RuleLimit
import elvoro.findBundleGroupRule
import elvoro.findCategoryCountRule
import elvoro.findOneBrandRule
import elvoro.findSkuCountRule
import elvoro.findSkuGroupRule
import elvoro.hasBundleGroupRule
import elvoro.hasCategoryCountRuleOnly
import elvoro.hasIntersectionRule
import elvoro.hasOneBrandRule
import elvoro.hasSkuCountRuleOnly
import elvoro.hasSkuGroupRule
import elvoro.hasUnionRule

class OfferRuleMapper(private val useArabic: Boolean) : OfferRuleModelMapper {

    /**
     * Folds into one mutable list; rules whose type matches none of the three branches add
     * nothing, so an empty or unrelated list yields an empty result.
     */
    override fun mapOfferGeneralRules(rules: List<OfferRule>): List<RuleLimit> {
        return rules.fold(mutableListOf<RuleLimit>()) { acc, rule ->
            when (rule.type) {
                RuleType.CATEGORY_COUNT.type -> {
                    // A category-count rule gives an OrderCountLimit only when its minimum exceeds
                    // 1 and hasCategoryCountRuleOnly is false for the list. toInt truncates, so a
                    // minimumValue of 2.7 gives OrderCountLimit(2).
                    if (rule.minimumValue > 1 && !rules.hasCategoryCountRuleOnly()) {
                        acc.add(RuleLimit.OrderCountLimit(rule.minimumValue.toInt()))
                    }
                }

                RuleType.SKU_COUNT.type -> {
                    // Same gate as the category branch, producing TicketSizeLimit; a minimumValue
                    // of 1.0 or less adds nothing.
                    if (rule.minimumValue > 1 && !rules.hasSkuCountRuleOnly()) {
                        acc.add(RuleLimit.TicketSizeLimit(rule.minimumValue.toInt()))
                    }
                }

                RuleType.TICKET_SIZE.type -> {
                    // Ticket-size rules are added with no threshold check, so a minimum of 0.0
                    // still adds SkuCountLimit(0).
                    acc.add(RuleLimit.SkuCountLimit(rule.minimumValue.toInt()))
                }
            }
            return@fold acc
        }
    }

    /**
     * The first true check wins, so a list holding both intersection and union rules maps only the
     * intersection rules; the result is null when the chosen builder returns null.
     */
    override fun mapOfferUniqueRule(rules: List<OfferRule>): OfferRule2? {
        // rules as per priority
        return when {
            rules.hasIntersectionRule() -> intersectionRules(rules)
            rules.hasUnionRule() -> unionRules(rules)
            rules.hasSkuGroupRule() -> skuGroupRule(rules.findSkuGroupRule())
            rules.hasBundleGroupRule() -> bundleGroupRuleModel(rules.findBundleGroupRule())
            rules.hasOneBrandRule() -> oneBrandRule(rules.findOneBrandRule())
            rules.hasSkuCountRuleOnly() -> skuCountRule(rules.findSkuCountRule())
            rules.hasCategoryCountRuleOnly() -> gmvRuleModel(rules.findCategoryCountRule())
            else -> emptyRuleModel()
        }
    }

    private fun unionRules(rules: List<OfferRule>) : OfferRule2 {
        // Matching on the substring "Union" gathers every union type together; rules with null or
        // empty items are dropped, and each remaining item becomes one option.
        val unionRules = rules.filter { it.type.contains("Union") }
        val options = unionRules.mapNotNull {
            if (it.items.isNullOrEmpty()) { null } else {
                it.items.map { item -> it.type.toRuleOption(item) }
            }
        }.flatten()
        // Exactly one option collapses to SingleRule; zero options still produce a UnionRule with
        // an empty list.
        if (options.size == 1) {
            return OfferRule2.SingleRule(options.first())
        } else {
            return OfferRule2.UnionRule(options)
        }
    }

    private fun intersectionRules(rules: List<OfferRule>): OfferRule2 {
        // Mirrors unionRules, collecting every type containing "Intersection".
        val intersectionRules = rules.filter { it.type.contains("Intersection") }
        val options = intersectionRules.mapNotNull {
            if (it.items.isNullOrEmpty()) { null } else {
                it.items.map { item -> it.type.toRuleOption(item) }
            }
        }.flatten()
        // One option becomes SingleRule, while zero or several options become an IntersectionRule.
        if (options.size == 1) {
            return OfferRule2.SingleRule(options.first())
        } else {
            return OfferRule2.IntersectionRule(options)
        }
    }

    private fun oneBrandRule(rule: OfferRule?): OfferRule2? {
        // Only the first item is used; a null rule, null items or an empty item list yields null.
        return rule?.items?.firstOrNull()?.let { item ->
            OfferRule2.OneBrandRule(rule.type.toRuleOption(item))
        }
    }

    private fun gmvRuleModel(rule: OfferRule?): OfferRule2.CountRule? {
        return rule?.let {
            // toInt truncates the minimum, so 4.9 becomes CategoryCountRule(4).
            OfferRule2.CountRule.CategoryCountRule(it.minimumValue.toInt()
            ) }
    }

    private fun skuCountRule(rule: OfferRule?): OfferRule2.CountRule? {
        return rule?.let { OfferRule2.CountRule.SkuCountRule(it.minimumValue.toInt()) }
    }

    private fun skuGroupRule(rule: OfferRule?): OfferRule2 {
        // Even a null rule yields a SkuGroupRule, with count 1, value 0.0, no name and no
        // products; an empty groupName is turned into null.
        val count = rule?.skuCount ?: 1
        val values = rule?.minimumValue ?: 0.0
        val name = rule?.groupName?.takeIf { it.isNotEmpty() }
        val products = rule?.ids ?: emptyList()
        return OfferRule2.SkuGroupRule(count, values, name, products)
    }

    private fun emptyRuleModel(): OfferRule2 {
        return OfferRule2.CountRule.NoMinimumRule
    }

    private fun bundleGroupRuleModel(rule: OfferRule?): OfferRule2? {
        return rule?.let { OfferRule2.BundleGroupRule(it.bundleCount, it.minimumValue, it.ids) }
    }

    private fun RuleItem.toMinimumCondition(): OfferRuleCriteria {
        // GMV takes precedence over SKU count: an item with minimumGmv 50 and minimumSkus 3 yields
        // MinimumGmv(50), and an item with neither above zero yields NoCriteria.
        return if (minimumGmv > 0)
            OfferRuleCriteria.MinimumGmv(minimumGmv)
        else if (minimumSkus > 0)
            OfferRuleCriteria.MinimumCount(minimumSkus)
        else
            OfferRuleCriteria.NoCriteria
    }

    /**
     * The receiver is the rule's type string and only decides the product type; id, image and
     * criterion come from the item.
     */
    private fun String.toRuleOption(
        item: RuleItem
    ): RuleItem2.ProductRuleItemModel {
        val name = if (useArabic) item.nameAr else item.nameEn
        return RuleItem2.ProductRuleItemModel(
            item.id,
            name,
            item.image,
            item.toMinimumCondition(),
            this.toRuleKind()
        )
    }

    /**
     * Matching is exact and case-sensitive; any other type string falls through to MIXED.
     */
    private fun String.toRuleKind(): OfferProductType = when(this) {
        "CategoriesIntersection" -> OfferProductType.CATEGORY
        "OneBrandRule" -> OfferProductType.BRAND
        "BrandsIntersection" -> OfferProductType.BRAND
        "SkusIntersection" -> OfferProductType.SKU
        "BundleGroupRule" -> OfferProductType.BUNDLE
        "CategoriesUnion" -> OfferProductType.CATEGORY
        "BrandsUnion" -> OfferProductType.BRAND
        "SkusUnion" -> OfferProductType.SKU
        "SkuGroupRule" -> OfferProductType.SKU_GROUP
        else -> OfferProductType.MIXED
    }

    companion object
}
