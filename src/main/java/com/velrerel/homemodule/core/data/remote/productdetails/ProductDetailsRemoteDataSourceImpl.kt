/*
 * Fetches a product's details by passing the id and user type to the injected Retrofit service.
 */
package com.velrerel.homemodule.core.data.remote.productdetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product

class ProductDetailsRemoteDataSourceImpl(private val productDetailsApiInterface: ProductDetailsApiInterface) :
    ProductDetailsRemoteDataSource {

    override suspend fun getProductById(
        productId: Int,
        userType: String
    ): ApiResponse<Product> {
        // The arguments are swapped to the API's userType-first order, and the host keeps its
        // default.
        return productDetailsApiInterface.getProductById(userType, productId)
    }
}
