package elvoro

import elvoro.RuleItem2.ProductRuleItemModel

// an offer rule can be one of different types
// it can be normal rule like Single, Intersection, Union, etc.
// or group rule: BundleGroupRule, SkuGroupRule
sealed class OfferRule2 {

    // single category/sku/brand rule
    data class SingleRule(val item: ProductRuleItemModel) : OfferRule2() {
        private val productType = item.offerProductType
    }

    // union category/sku/brand rule
    data class UnionRule(val items: List<ProductRuleItemModel>) : OfferRule2() {
        /**
         * Computed once at construction; MIXED when items differ in type, null when the list is
         * empty.
         */
        val productType = items.resolveProductType()
    }

    // intersection category/sku/brand rule
    data class IntersectionRule(val items: List<ProductRuleItemModel>) : OfferRule2() {
        val productType = items.resolveProductType()
    }

    // one brand rule
    data class OneBrandRule(val item: ProductRuleItemModel) : OfferRule2() {
        private val productType = item.offerProductType
        /**
         * Gives 0.0 unless the item's criteria is a minimum GMV.
         */
        val minimumGmv: Double
            get() {
                val criteria = item.offerRuleItemCriteriaModel
                return if (criteria is OfferRuleCriteria.MinimumGmv)
                    criteria.value
                else
                    0.0
            }
        /**
         * Gives 0 unless the item's criteria is a minimum count, so both getters never return a
         * value together.
         */
        val minimumCount: Int
            get() {
                val criteria = item.offerRuleItemCriteriaModel
                return if (criteria is OfferRuleCriteria.MinimumCount)
                    criteria.value
                else
                    0
            }
    }

    // special rules

    // bundle rule
    // is a group rule where product type is bundle
    class BundleGroupRule(
        val count: Int,
        val value: Double,
        val bundlesIds: List<Int>
    ) : OfferRule2()

    // sku rule
    // is a group rule where product type is sku
    class SkuGroupRule(
        val count: Int,
        val value: Double,
        val name: String?,
        val skusIds: List<Int>
    ) : OfferRule2()

    // count rules
    // they contain minimum value of product to reach
    sealed class CountRule : OfferRule2() {

        // category count rule
        data class CategoryCountRule(
            val minimumValue: Int
        ) : CountRule()

        // sku count rule
        data class SkuCountRule(
            val minimumValue: Int
        ) : CountRule()

        // no minimum rule
        object NoMinimumRule : CountRule()
    }
}
