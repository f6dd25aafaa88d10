/*
 * Retrofit endpoint for a page of the current retailer's active offers, chosen by offset and
 * limit.
 */
package com.velrerel.talabatbase.core.remote.offers

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

import config.UrlConfig

interface OffersApiInterface {

    /**
     * baseUrl is the first parameter and has a default, so callers must name every later argument.
     * The path key here is user_type, with an underscore.
     */
    @GET("https://{base_url}/offers/api/{user_type}/v1/retailers/current/v2/active-offers")
    suspend fun getFlashOffers(
        @Path(
            "base_url", encoded = false
        ) baseUrl: String = UrlConfig.getOffersUrl(),
        @Path("user_type") userType: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Response<List<NewOffersItem>>

}
