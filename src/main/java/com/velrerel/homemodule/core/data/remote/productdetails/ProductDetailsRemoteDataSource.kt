/*
 * Contract for loading one product's details by id for a given user type.
 */
package com.velrerel.homemodule.core.data.remote.productdetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product

interface ProductDetailsRemoteDataSource {

    suspend fun getProductById(productId: Int, userType: String): ApiResponse<Product>

}
