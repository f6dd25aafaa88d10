/*
 * Declares a Retrofit GET that loads a single product by id from the V2 products path.
 */
package com.velrerel.homemodule.core.data.remote.productdetails

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product

import app.settings3.AppConfig

interface ProductDetailsApiInterface {
    /**
     * The product id fills the last path segment; the host defaults to AppConfig.instance.domain.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/products/V2/{product-id}")
    suspend fun getProductById(
        @Path("user-type")
        userType: String,

        @Path("product-id")
        productId: Int,

        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<Product>
}
