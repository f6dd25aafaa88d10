/*
 * Delegates the replacement lookup to the Retrofit interface, using its default host.
 */
package com.velrerel.homemodule.core.data.remote.similarproducts

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

class SimilarProductsRemoteDataSourceImpl(
    private val similarProductsApiInterface: SimilarProductsApiInterface
) : SimilarProductsRemoteDataSource {

    /**
     * The parameter order differs from the API method, which also starts with a defaulted baseUrl,
     * so the call binds every argument by name.
     */
    override suspend fun getSimilarProducts(
        product: Product,
        page: Int,
        userType: String
    ): ApiResponse<ProductsResponse> =
        similarProductsApiInterface.getSimilarProducts(
            userType = userType, page = page, product = product
        )
}
