/*
 * Tracks cart details keyed by seller brand id and returns a new state for each change. Each
 * update works on a copy of the map, so the previous state's map is left unchanged.
 */
package app.sellers

data class SellersCartsUiState(
    val sellersCartsMap: MutableMap<Int, SellerCartDetails> = mutableMapOf()
) {

    fun getTotalQuantity(sellerBrandId: Int): Int {
        return sellersCartsMap[sellerBrandId]?.totalProductQuantity ?: 0
    }

    fun removeProductFromCart(sellerBrandId: Int, productId: Int): SellersCartsUiState {
        val newMap = sellersCartsMap.toMutableMap()
        // Unknown brand ids are ignored, and totalProductQuantity stays as it was.
        newMap[sellerBrandId]?.let { details ->
            val newProductIdsList = details.productsIdsInCart.filterNot { it == productId }
            newMap[sellerBrandId] = details.copy(productsIdsInCart = newProductIdsList)
        }
        return copy(sellersCartsMap = newMap)
    }

    fun setCartDetails(
        sellerBrandId: Int,
        sellerCartDetails: SellerCartDetails
    ): SellersCartsUiState {
        val newMap = sellersCartsMap.toMutableMap()
        // Replaces any existing entry for that brand.
        newMap[sellerBrandId] = sellerCartDetails
        return copy(sellersCartsMap = newMap)
    }

    fun updateCartQuantity(sellerBrandId: Int, totalQuantity: Int): SellersCartsUiState {
        val newMap = sellersCartsMap.toMutableMap()
        // No entry is created for an unknown brand; only setCartDetails adds one.
        newMap[sellerBrandId]?.let { details ->
            newMap[sellerBrandId] = details.copy(totalProductQuantity = totalQuantity)
        }
        return copy(sellersCartsMap = newMap)
    }
}
