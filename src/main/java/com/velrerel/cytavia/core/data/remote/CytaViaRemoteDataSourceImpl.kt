/*
 * Forwards each call to CytaViaApiInterface, leaving base_url at its AppConfig default.
 */
package com.velrerel.cytavia.core.data.remote

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cytavia.core.data.models.SkuDiscountsResponse

internal class CytaViaRemoteDataSourceImpl(private val apiInterface: CytaViaApiInterface) :
    CytaViaRemoteDataSource {

    /**
     * Named arguments are needed because the defaulted baseUrl sits between userType and offset,
     * so a positional call would put offset in its slot.
     */
    override suspend fun getDiscountedProducts(
        userType: String,
        offset: Int
    ): ApiResponse<SkuDiscountsResponse> =
        apiInterface.getDiscountedProducts(userType = userType, offset = offset)

    /**
     * Exceptions from the suspend call pass through unchanged.
     */
    override suspend fun notifyOutOfStockProduct(userType: String, productId: Int): ApiResponse<Any> =
        apiInterface.notifyOutOfStockProduct(userType = userType, productId = productId)
}
