/*
 * Declares the pre-search recommendation endpoints. Keywords come from the alternate API host and
 * return their model directly. Products come from the main domain wrapped in ApiResponse. The two
 * defaults point at different hosts, so changing one does not affect the other.
 */
package com.velrerel.homemodule.core.data.remote.searchrecommended

import retrofit2.http.GET
import retrofit2.http.Path

import app.settings3.AppConfig

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.RecommendedKeywordsResponse
import com.velrerel.homemodule.core.data.models.RecommendedProductsResponse

interface SearchRecommendationApiInterface {
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/pre-search/recommended-keywords")
    suspend fun getRecommendedKeywords(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.apiHostAlt,
        @Path("user-type") userType: String
    ): RecommendedKeywordsResponse

    @GET("https://{base_url}/main-system/api/{user-type}/pre-search/recommended-products")
    suspend fun getRecommendedProducts(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
        @Path("user-type") userType: String,
    ): ApiResponse<RecommendedProductsResponse>
}
