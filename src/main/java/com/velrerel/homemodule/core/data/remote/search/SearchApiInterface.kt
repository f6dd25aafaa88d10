/*
 * Declares the Retrofit endpoints for text search of categories and of paged products. Each URL is
 * absolute, so the host comes from the base_url path value, which defaults to the configured
 * domain. Both calls suspend and return the parsed body directly.
 */
package com.velrerel.homemodule.core.data.remote.search

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.talabatbase.core.models.responses.ProductsSearchResponse

interface SearchApiInterface {

    @GET("https://{base_url}/main-system/api/{user-type}/search/categories")
    suspend fun searchCategories(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
        @Path("user-type") userType: String,
        @Query("query") query: String,
    ): List<Category>

    /**
     * The limit defaults to 10 items per page unless the caller passes one.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/search/products")
    suspend fun searchProducts(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
        @Path("user-type") userType: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10,
        @Query("query") query: String,
    ): ProductsSearchResponse
}
