/*
 * Declares the marketplace onboarding GET and PUT on one path, with the host taken from
 * getMarketplaceUrl(). The GET sends types as query values, and the PUT sends them as the request
 * body and returns the raw Response.
 */
package com.velrerel.basemodule.base.core.data.remote.onboarding

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.models.onboarding.MarketPlaceOnBoardingResponse

interface MarketPlaceOnBoardingApiInterface {

    /**
     * encoded = true inserts the host text without percent-encoding. A null types list omits the
     * query, and a list [a, b] becomes ?type=a&type=b.
     */
    @GET("https://{base_url}/api/{user-type}/v1/retailers/current/onboarding")
    suspend fun getMPGeneralOnBoarding(
        @Path("user-type") userType: String,
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.getMarketplaceUrl(),
        @Query("type") types: List<String>? = null
    ): MarketPlaceOnBoardingResponse


    /**
     * Returning Response<Unit> lets callers read the HTTP status without a response body.
     */
    @PUT("https://{base_url}/api/{user-type}/v1/retailers/current/onboarding")
    suspend fun updateMPOnBoarding(
        @Path("user-type") userType: String,
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.getMarketplaceUrl(),
        @Body types: List<String>
    ): Response<Unit>
}
