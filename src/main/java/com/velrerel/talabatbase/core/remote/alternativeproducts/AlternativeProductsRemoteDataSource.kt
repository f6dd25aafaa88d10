/*
 * Contract that lets callers make alternative-product and alternative-seller requests without
 * supplying a host. Product calls return ApiResponse wrappers, while seller calls return the
 * decoded models directly.
 */
package com.velrerel.talabatbase.core.remote.alternativeproducts

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.BackInStockRequest
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.AlternativeSellersCheckingResponse

interface AlternativeProductsRemoteDataSource {
    // API INTERFACE
    suspend fun notifyBackProductInStock(
        userType: String,
        request: BackInStockRequest
    ): ApiResponse<Any>

    /**
     * Implementations inherit the null defaults declared here, since Kotlin forbids redeclaring
     * them in overrides, so callers may omit excludedProducts.
     */
    suspend fun getProductAlternatives(
        userType: String,
        productId: Int,
        excludedProducts: String? = null
    ): ApiResponse<ArrayList<Product>>

    suspend fun checkProductAlternatives(
        userType: String,
        productId: Int,
        excludedProducts: String? = null
    ): ApiResponse<Boolean>

    //  ALTERNATIVE SELLERS
    suspend fun checkIfHaveAlternativeSellers(userType: String, productId: Int):
            AlternativeSellersCheckingResponse

    /**
     * Omitting packingUnitId passes null, and the endpoint then leaves that query parameter out.
     */
    suspend fun getAlternativeSellers(
        userType: String, productId: Int,
        cartSellerIds: List<Int>, packingUnitId: Int? = null
    ): Product
}
