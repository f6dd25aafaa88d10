/*
 * Hides the products API behind suspend calls, so callers pass only the user type and paging
 * values; the host never appears in this contract.
 */
package com.velrerel.talabatbase.core.remote.products

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.DynamicSectionResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

import java.util.ArrayList

interface ProductsRemoteDataSource {

    /**
     * Here offset comes before dynamicSectionId, which is the reverse of the Retrofit interface,
     * so implementations must map the two by name.
     */
    suspend fun getDynamicSectionSkus(
        userType: String,
        offset: Int,
        dynamicSectionId: Int?
    ): ApiResponse<DynamicSectionResponse>

    suspend fun getReorderRecommendedSkus(userType: String): ApiResponse<ProductsResponse>

    suspend fun getTelviNo(userType: String, offset: Int): ApiResponse<ArrayList<Product>>
}
