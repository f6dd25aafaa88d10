/*
 * Holds one seller's total cart quantity and the product ids in it.
 */
package app.sellers

data class SellerCartDetails(
    val totalProductQuantity: Int,
    val productsIdsInCart: List<Int>
)
