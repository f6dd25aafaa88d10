/*
 * Contract for the data source: a nullable currency, a fetch of discounted SKUs by page offset,
 * and an out-of-stock notification request for one product id.
 */
package com.velrerel.cytavia.core.data.repo

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cytavia.core.data.models.SkuDiscountsResponse

interface CytaViaRepository {
    val currency: String?
    suspend fun getDiscountedProducts(offset: Int): ApiResponse<SkuDiscountsResponse>
    suspend fun notifyOutOfStockProduct(productId: Int): ApiResponse<Any>
}
