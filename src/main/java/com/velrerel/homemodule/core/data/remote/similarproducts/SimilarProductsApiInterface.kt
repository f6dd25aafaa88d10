/*
 * Declares the POST call that asks the main system for out-of-stock replacements for one product.
 * It sends the Product as the request body and the page number as a query parameter.
 */
package com.velrerel.homemodule.core.data.remote.similarproducts

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

import app.settings3.AppConfig

interface SimilarProductsApiInterface {

    /**
     * The host defaults to the domain from AppConfig.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/sales-orders/out-of-stock-replacements")
    suspend fun getSimilarProducts(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
        @Path("user-type") userType: String,
        @Body product: Product,
        @Query("page") page: Int
    ): ApiResponse<ProductsResponse>
}
