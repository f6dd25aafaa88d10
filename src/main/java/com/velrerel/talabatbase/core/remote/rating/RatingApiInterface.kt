/*
 * Declares the rating endpoints on the AppConfig.getApiHostAlt() host. Unlike the products API,
 * these return their models directly with no ApiResponse wrapper, so HTTP and parsing failures
 * reach the caller as exceptions from Retrofit.
 */
package com.velrerel.talabatbase.core.remote.rating

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import com.velrerel.talabatbase.core.models.RatingReason
import com.velrerel.talabatbase.core.models.RatingResponse
import com.velrerel.talabatbase.core.models.SubmitRatingParams

import app.settings3.AppConfig

import java.util.ArrayList

interface RatingApiInterface {

    @GET("https://{base_url}/commerce/api/{user-type}/v1/review-reasons")
    suspend fun getRatingReasons(
        @Path("user-type") userType: String,
        @Path("base_url") domain: String = AppConfig.getApiHostAlt(),
    ): ArrayList<RatingReason>

    /**
     * base_url is the last parameter and has a default, so callers pass userType and the body by
     * name and leave the host alone.
     */
    @POST("https://{base_url}/commerce/api/{user-type}/v1/retailer-reviews")
    suspend fun submitRating(
        @Path("user-type") userType: String,
        @Body submitRatingParams: SubmitRatingParams,
        @Path("base_url") domain: String = AppConfig.getApiHostAlt(),
    ): RatingResponse
}
