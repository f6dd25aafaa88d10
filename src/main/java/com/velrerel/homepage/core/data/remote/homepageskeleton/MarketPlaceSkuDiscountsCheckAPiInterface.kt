/*
 * Declares the single GET for the marketplace discount banner, sent to
 * AppConfig.instance.catalogUrl unless a caller overrides it.
 */
package com.velrerel.homepage.core.data.remote.homepageskeleton

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.homepage.core.data.models.homepageskeleton.CytaViaBannerResponse

import app.settings3.AppConfig

interface MarketPlaceSkuDiscountsCheckAPiInterface {
    /**
     * base_url is marked encoded, so its value is placed into the URL without escaping.
     */
    @GET("https://{base_url}/api/{user-type}/v2/sku-discounts/marketplace/banner")
    suspend fun checkIfHaveMarketPlaceCytaVia(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.instance.catalogUrl,
        @Path(value = "user-type") userType: String,
    ): CytaViaBannerResponse
}
