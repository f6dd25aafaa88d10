/*
 * Holds a product's flags for alternative SKUs and sellers, plus an optional packing unit and
 * excluded product ids. It has hand-written value equality, so two instances with equal fields
 * compare and hash alike. buildAlternativesUri reads it to choose a deep link.
 */
package app.settings3

class AlternativesData(
    val productId: Int,
    val hasAlternativeSkus: Boolean,
    val hasAlternativeSellers: Boolean,
    val packingUnitId: Int? = null,
    val excludedProductIds: String? = null

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlternativesData) return false
        if (productId != other.productId) return false
        if (hasAlternativeSkus != other.hasAlternativeSkus) return false
        if (hasAlternativeSellers != other.hasAlternativeSellers) return false
        if (packingUnitId != other.packingUnitId) return false
        if (excludedProductIds != other.excludedProductIds) return false

        return true
    }

    /**
     * Folds the fields with the usual 31 multiplier; a null packingUnitId or excludedProductIds
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = productId
        result = 31 * result + hasAlternativeSkus.hashCode()
        result = 31 * result + hasAlternativeSellers.hashCode()
        result = 31 * result + (packingUnitId?.hashCode() ?: 0)
        result = 31 * result + (excludedProductIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AlternativesDataModel(productId=$productId, hasAlternativeSkus=$hasAlternativeSkus, hasAlternativeSellers=$hasAlternativeSellers, packingUnitId=$packingUnitId, excludedProductIds=$excludedProductIds)"
    }
}
