/*
 * Declares the catalog product search, which pages by item offset and limit. It returns the raw
 * Retrofit Response so that callers can read headers as well as the body.
 */
package com.velrerel.homemodule.core.data.remote.search.mp

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.talabatbase.core.models.Product

interface MPSearchApiInterface {
    @GET("https://{base_url}/api/{user-type}/v2/products/search")
    suspend fun searchProducts(
        @Path(value = "base_url", encoded = true)
        baseUrl: String = AppConfig.BaseUrlsDefault.catalogUrl,
        @Path(value = "user-type")
        userType: String,
        @Query("offset")
        offset: Int,
        @Query("limit")
        limit: Int,
        @Query("searchText")
        query: String,
        @Query("sellerId")
        sellerId: Int?,
    ): Response<List<Product>>
}
