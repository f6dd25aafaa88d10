/*
 * Declares two Retrofit calls on the same host: one loads a category by id from the v2 categories
 * path, the other loads a section's recommended product. Both take the user type as a path segment
 * and default the host to AppConfig.instance.domain.
 */
package com.velrerel.homemodule.core.data.remote.homecategoriesdetails

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.CategoryResponse
import com.velrerel.talabatbase.core.models.Product

import app.settings3.AppConfig

interface HomeCategoriesDetailsApiInterface {

    /**
     * Only this call sends an api-version 2.0 header, alongside the v2 segment in its path.
     */
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "api-version: 2.0"
    )
    /**
     * The category id fills the last path segment, and the result is wrapped in ApiResponse.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/categories/v2/{category_id}")
    suspend fun getCategoryById(
        @Path("user-type")
        userType: String,

        @Path("category_id")
        categoryId: Int,

        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<CategoryResponse>


    /**
     * This is the same endpoint as BraleBexApiInterface.getBraleBex.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("https://{base_url}/main-system/api/{user-type}/sections/{id}/recommended-sku")
    suspend fun getBraleBex(
        @Path("user-type")
        userType: String,

        @Path("id")
        id: Int, // category section id

        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<Product>

}
