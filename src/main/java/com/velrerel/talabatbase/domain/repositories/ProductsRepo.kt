/*
 * Declares suspending product queries whose results are wrapped in ApiResponse: paged
 * dynamic-section SKUs, reorder recommendations and a paged product list.
 */
package com.velrerel.talabatbase.domain.repositories

import app.network.exceptions.ApiException
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.DynamicSectionResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface ProductsRepo {
    /**
     * dynamicSectionId is nullable, and unlike the other two methods this one declares no
     * ApiException.
     */
    suspend fun getDynamicSectionSkus(offset: Int, dynamicSectionId: Int?) : ApiResponse<DynamicSectionResponse>
    @Throws(ApiException::class)
    suspend fun getReorderRecommendedSkus(): ApiResponse<ProductsResponse>
    /**
     * Returns a paged ArrayList of Product, starting at offset.
     */
    @Throws(ApiException::class)
    suspend fun getTelviNo(offset: Int): ApiResponse<ArrayList<Product>>
}
