/*
 * Declares the offers endpoints for listing offers, marking a set of offers as notified and
 * redeeming one offer. The host is taken from base_url, which defaults to
 * AppConfig.instance.getApiHostAlt().
 */
package com.velrerel.emoneymodule.core.data.remote.offers

import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

import com.velrerel.basemodule.models.emoney.offers.OfferEntity

import app.settings3.AppConfig

interface OffersApiInterface {
    @GET("https://{base_url}/emoney/api/retailers/v1/offers")
    suspend fun getOffers(
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt()
    ): List<OfferEntity>

    /**
     * This PUT sends no body and declares no result, and the ids segment holds a single string
     * that carries every offer id.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/offers/{ids}/notified")
    suspend fun markOffersAsNotified(
        @Path("ids") offersIds: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt()
    )

    @PUT("https://{base_url}/emoney/api/retailers/v1/offers/{offer_id}/redeem")
    suspend fun redeemOffer(
        @Path("offer_id") offerId: Int,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt()
    )
}
