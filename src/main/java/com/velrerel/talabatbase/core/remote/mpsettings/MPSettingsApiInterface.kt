/*
 * Retrofit endpoint that reads the current retailer's marketplace settings from the marketplace
 * base URL.
 */
package com.velrerel.talabatbase.core.remote.mpsettings

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.talabatbase.core.models.MPSettings

import config.UrlConfig

interface MPSettingsApiInterface {

    /**
     * The base URL is not encoded because encoded = true, and the trailing comma after it is valid
     * Kotlin.
     */
    @GET("https://{base_url}/api/{user-type}/v1/retailers/current/settings")
    suspend fun userSettings(
        @Path(
            value = "user-type",
            encoded = false
        ) userType: String,
        @Path(
            value = "base_url",
            encoded = true
        ) baseUrl: String = UrlConfig.getMarketPlaceUrl(),

        ): MPSettings
}
