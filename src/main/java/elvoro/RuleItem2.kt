package elvoro

/**
 * Sealed so rule items can be matched exhaustively; ProductRuleItemModel is its only case here.
 */
sealed class RuleItem2 {

    // represents a category, sku or brand product rule
    data class ProductRuleItemModel(
        val id: Int,
        val title: String?,
        val image: String?,
        val offerRuleItemCriteriaModel: OfferRuleCriteria,
        val offerProductType: OfferProductType
    ) : RuleItem2()
}
