/*
 * Declares the Retrofit endpoints for the new-arrivals list and the out-of-stock notification.
 * Each URL is absolute: the host comes from the base_url path value and the user type from
 * user-type.
 */
package com.velrerel.newarrivalsmodule.core.data.remote

import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product

interface NewArrivalsApiInterface {

    /**
     * offset is sent as a query value, and the view model passes its current list size. baseUrl
     * defaults to AppConfig.domain.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/products/new-arrivals")
    suspend fun getNewArrivalsProducts(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.domain,
        @Query("offset") offset: Int
    ):ApiResponse<ArrayList<Product>>

    /**
     * Here baseUrl is the first parameter, so callers that keep its default must use named
     * arguments.
     */
    @PUT("https://{base_url}/main-system/api/{user-type}/products/notify-when-in-stock")
    suspend fun notifyOutOfStockProduct(
        @Path("base_url") baseUrl: String = AppConfig.domain,
        @Path("user-type") userType: String,
        @Query("product_id") productId:Int
    ): ApiResponse<Any>
}
