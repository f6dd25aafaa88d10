/*
 * Declares suspending calls for products a buyer can't take as they are: other sellers for the
 * same product, substitute products, and back-in-stock notifications.
 */
package com.velrerel.talabatbase.core.repo.alternativeproducts

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.BackInStockRequest
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.AlternativeSellersCheckingResponse

interface AlternativeProductsRepository {
    suspend fun checkIfHaveAlternativeSellers(productId: Int): AlternativeSellersCheckingResponse
    /**
     * Returns one Product rather than a list, narrowed by the cart's seller IDs and an optional
     * packing unit.
     */
    suspend fun getAlternativeSellers(
        productId: Int,
        cartSellerIds: List<Int>,
        packingUnitId: Int?
    ): Product

    /**
     * excludedProducts is a nullable String, not a list.
     */
    suspend fun getProductAlternatives(
        productId: Int,
        excludedProducts: String?
    ): ApiResponse<ArrayList<Product>>

    suspend fun checkProductAlternatives(
        productId: Int,
        excludedProducts: String?
    ): ApiResponse<Boolean>

    suspend fun notifyBackProductInStock(
        request: BackInStockRequest,
    ): ApiResponse<Any>
}
