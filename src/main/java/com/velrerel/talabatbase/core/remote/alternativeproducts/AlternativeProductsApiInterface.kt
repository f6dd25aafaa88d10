/*
 * Declares Retrofit endpoints for back-in-stock notification and alternative product lookup on the
 * main domain. Every URL is absolute, so the host comes from the base_url path segment, which
 * defaults to AppConfig.instance.domain. That segment is not marked encoded, so Retrofit escapes
 * the value and it must be a bare host.
 */
package com.velrerel.talabatbase.core.remote.alternativeproducts

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.BackInStockRequest
import com.velrerel.talabatbase.core.models.Product

interface AlternativeProductsApiInterface {
    @PUT("https://{base_url}/main-system/api/{user-type}/products/v2/notify-when-in-stock")
    suspend fun notifyBackProductInStock(
        @Path("user-type") userType: String,
        @Body request: BackInStockRequest,
        @Path(value = "base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<Any>

    /**
     * A null excludedProducts leaves the excluded_products query parameter out of the request
     * entirely.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/products/{id}/alternatives")
    suspend fun getProductAlternatives(
        @Path("user-type") userType: String,
        @Path("id") productId: Int,
        @Path(value = "base_url") baseUrl: String = AppConfig.instance.domain,
        @Query("excluded_products") excludedProducts: String? = null
    ): ApiResponse<ArrayList<Product>>

    /**
     * Takes the same inputs as getProductAlternatives but yields only a Boolean flag.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/products/{id}/check/alternatives")
    suspend fun checkProductAlternatives(
        @Path("user-type") userType: String,
        @Path("id") productId: Int,
        @Path(value = "base_url") baseUrl: String = AppConfig.instance.domain,
        @Query("excluded_products") excludedProducts: String? = null
    ): ApiResponse<Boolean>
}
