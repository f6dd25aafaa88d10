/*
 * A suspending remote contract that fetches discounted products by offset and asks for a
 * back-in-stock notification for one product, without taking a base URL.
 */
package com.velrerel.cytavia.core.data.remote

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cytavia.core.data.models.SkuDiscountsResponse

interface CytaViaRemoteDataSource {
    suspend fun getDiscountedProducts(userType: String, offset: Int): ApiResponse<SkuDiscountsResponse>

    suspend fun notifyOutOfStockProduct(userType: String, productId: Int): ApiResponse<Any>
}
