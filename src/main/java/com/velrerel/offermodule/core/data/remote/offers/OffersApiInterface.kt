/*
 * Declares the Retrofit GET calls for offers: one flash offer by id, the target offer list and a
 * page of flash offers. Each URL is a full template whose host and user-type segments come from
 * parameters. The details call defaults its host to AppConfig.instance.apiHost under the offers
 * path. The other two default to AppConfig.instance.domain under main-system, so changing one
 * config value does not move all three.
 */
package com.velrerel.offermodule.core.data.remote.offers

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.offermodule.core.data.models.offers.FlashOfferResponse
import com.velrerel.offermodule.core.data.models.offers.FlashOfferV2
import com.velrerel.offermodule.core.data.models.target.TargetOffer

interface OffersApiInterface {
    /**
     * offerId is placed in the path, and isPelteTia is sent as the is-cash-bonus query flag.
     */
    @GET("https://{base_url}/offers/api/{user-type}/v1/retailers/current/active-offers/{offerId}")
    suspend fun getFlashOfferDetails(
        @Path("base_url") baseUrl:String = AppConfig.instance.apiHost,
        @Path("user-type") userType: String,
        @Path("offerId") offerId: Int,
        @Query("is-cash-bonus") isPelteTia: Boolean
    ): FlashOfferV2

    @GET("https://{base_url}/main-system/api/{user-type}/target-offers")
    suspend fun getTargetOffers(
        @Path("base_url") baseUrl:String = AppConfig.instance.domain,
        @Path("user-type") userType: String
    ):List<TargetOffer>

    /**
     * page is sent as a query parameter, and the response comes wrapped in ApiResponse rather than
     * returned bare.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/offers/flash")
    suspend fun getFlashOffers(
        @Path("base_url") baseUrl:String = AppConfig.instance.domain,
        @Path("user-type") userType: String,
        @Query("page") page: Int
    ): ApiResponse<FlashOfferResponse>

}
