/*
 * Declares Retrofit suspend endpoints that page through recommended marketplace SKUs. A fixed list
 * comes from a GET call, and a custom list comes from a POST call that carries a JSON body. Both
 * calls build an absolute URL from a host, which defaults to AppConfig's catalogUrl, and a
 * user-type path segment. Both return the raw Response, so callers check status codes themselves.
 */
package com.velrerel.homepage.core.data.remote.recommended

import app.settings3.AppConfig
import com.google.gson.JsonObject
import com.velrerel.talabatbase.core.models.RecommendedMarketPlaceSkusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RecommendedMarketPlaceSkusApiService {

    /**
     * base_url is encoded = true, so Retrofit inserts the host string without escaping it; limit
     * defaults to 10 per page.
     */
    @GET("https://{base_url}/api/{user-type}/v1/products/recommended/fixed")
    suspend fun getFixedRecommendedMarketPlaceSkus(
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.catalogUrl,
        @Path("user-type") userType: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = 10,
    ): Response<RecommendedMarketPlaceSkusResponse>

    @POST("https://{base_url}/api/{user-type}/v1/products/recommended/custom")
    suspend fun getCustomRecommendedMarketPlaceSkus(
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.catalogUrl,
        @Path("user-type") userType: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = 10,
        @Body recommendedMarketPlaceSkusRequestBody: JsonObject,
    ): Response<RecommendedMarketPlaceSkusResponse>

}
