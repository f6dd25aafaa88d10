/*
 * Declares the Retrofit endpoints for product lists. Every URL is absolute, and its host comes
 * from the base_url path value, which defaults to AppConfig.getDomain(). The caller supplies the
 * user-type segment. Each response is wrapped in ApiResponse.
 */
package com.velrerel.talabatbase.core.remote.products

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.DynamicSectionResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

import app.settings3.AppConfig

import java.util.ArrayList

interface ProductsApiInterface {

    @GET("https://{base_url}/main-system/api/{user-type}/dynamic-section/skus")
    suspend fun getDynamicSectionSkus(
        @Path("user-type") userType: String,
        @Path("base_url") domain: String = AppConfig.getDomain(),
        @Query("dynamic_section_id") dynamicSectionId: Int?,
        @Query("offset") offset: Int
    ): ApiResponse<DynamicSectionResponse>

    @GET("https://{base_url}/main-system/api/{user-type}/products/get/most-popular-synced")
    suspend fun getReorderRecommendedSkus(
        @Path("user-type") userType: String,
        @Path("base_url") domain: String = AppConfig.getDomain()
    ): ApiResponse<ProductsResponse>

    /**
     * Unlike the other calls, this one returns a bare Product list inside ApiResponse rather than
     * a response model, and it is paged by offset.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/products/reorder-list")
    suspend fun getTelviNo(
        @Path("user-type") userType: String,
        @Path("base_url") domain: String = AppConfig.getDomain(),
        @Query("offset") offset: Int
    ): ApiResponse<ArrayList<Product>>
}
