package elvoro

// criteria of products that offer rule consists
sealed class OfferRuleCriteria {
    /**
     * Used when an item has no minimum to reach.
     */
    object NoCriteria : OfferRuleCriteria()
    data class MinimumCount(val value: Int) : OfferRuleCriteria()
    data class MinimumGmv(val value: Double) : OfferRuleCriteria()
}
