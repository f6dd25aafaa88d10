/*
 * Retrofit endpoints that read the marketplace review reasons and post a retailer review, on a
 * base URL that defaults to UrlConfig.getMarketPlaceUrl().
 */
package com.velrerel.talabatbase.core.remote.mprating

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Path

import com.velrerel.talabatbase.core.models.RatingReason
import com.velrerel.talabatbase.core.models.RatingResponse
import com.velrerel.talabatbase.core.models.SubmitRatingParams

import config.UrlConfig

interface MPRatingApiInterface {

    /**
     * base_url is marked encoded = true, so the marketplace URL is inserted as given and may carry
     * path segments.
     */
    @GET("https://{base_url}/api/{user-type}/v1/review-reasons")
    suspend fun getMPRatingReasons(
        @Path(
            "user-type", encoded = false
        ) userType: String,
        @Path(
            "base_url", encoded = true
        ) baseUrl: String = UrlConfig.getMarketPlaceUrl()
    ): List<RatingReason>

    /**
     * baseUrl comes last and has a default, so callers can pass userType and the body by position.
     */
    @POST("https://{base_url}/api/{user-type}/v1/retailer-reviews")
    suspend fun submitMPRating(
        @Path(
            "user-type", encoded = false
        ) userType: String,
        @Body submitRatingParams: SubmitRatingParams,
        @Path(
            "base_url", encoded = true
        ) baseUrl: String = UrlConfig.getMarketPlaceUrl()
    ): RatingResponse

}
