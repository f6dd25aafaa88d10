/*
 * Declares a paged similar-products fetch that takes a whole Product rather than an id and returns
 * ProductsResponse inside ApiResponse.
 */
package com.velrerel.homemodule.core.data.repo.similarproducts

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface SimilarProductsRepository {
    suspend fun getSimilarProducts(product: Product,page : Int) : ApiResponse<ProductsResponse>
}
