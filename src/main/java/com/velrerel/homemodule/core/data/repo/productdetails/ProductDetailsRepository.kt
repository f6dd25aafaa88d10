/*
 * Declares one suspending lookup of a product by id, wrapped in ApiResponse.
 */
package com.velrerel.homemodule.core.data.repo.productdetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product

interface ProductDetailsRepository {
    suspend fun getProductById(productId : Int) : ApiResponse<Product>
}
