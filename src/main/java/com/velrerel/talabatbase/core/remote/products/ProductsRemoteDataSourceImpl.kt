/*
 * Passes each ProductsRemoteDataSource call unchanged to ProductsApiInterface. It leaves base_url
 * at its default, so every request goes to AppConfig.getDomain(). Nothing here caches, retries or
 * maps errors, so any failure from the API call reaches the caller as it is.
 */
package com.velrerel.talabatbase.core.remote.products

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.DynamicSectionResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

import java.util.ArrayList

class ProductsRemoteDataSourceImpl(
    private val apiInterface: ProductsApiInterface
) : ProductsRemoteDataSource {

    /**
     * The arguments are named because Int converts silently to Int?. Passed by position, offset
     * would land in dynamicSectionId and the code would still compile.
     */
    override suspend fun getDynamicSectionSkus(
        userType: String,
        offset: Int,
        dynamicSectionId: Int?
    ): ApiResponse<DynamicSectionResponse> =
        apiInterface.getDynamicSectionSkus(
            userType = userType,
            dynamicSectionId = dynamicSectionId,
            offset = offset
        )

    override suspend fun getReorderRecommendedSkus(userType: String): ApiResponse<ProductsResponse> =
        apiInterface.getReorderRecommendedSkus(userType = userType)

    override suspend fun getTelviNo(
        userType: String,
        offset: Int
    ): ApiResponse<ArrayList<Product>> = apiInterface.getTelviNo(userType = userType, offset = offset)

}
