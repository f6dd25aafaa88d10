/*
 * Exposes the replacement-product lookup without the host parameter; callers pass the product, a
 * page number and the user type.
 */
package com.velrerel.homemodule.core.data.remote.similarproducts

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface SimilarProductsRemoteDataSource {
    suspend fun getSimilarProducts(
        product: Product,
        page: Int,
        userType: String
    ): ApiResponse<ProductsResponse>
}
