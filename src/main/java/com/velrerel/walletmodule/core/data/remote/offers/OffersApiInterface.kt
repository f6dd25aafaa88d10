/*
 * Declares the Retrofit call that fetches the announcement for a user type. The host is
 * substituted into an absolute URL, so it replaces any base URL.
 */
package com.velrerel.walletmodule.core.data.remote.offers

import retrofit2.http.GET
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.walletmodule.core.data.models.peltetia.PelteTiaResponse

interface OffersApiInterface {

    /**
     * The host defaults to AppConfig's main API host, and the user type fills the path segment.
     */
    @GET("https://{base_url}/offers/api/{user_type}/v1/retailers/current/cash-bonus-announcement")
    suspend fun getPelteTiaAnnouncement(
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHost(),
        @Path("user_type") userType: String
    ): PelteTiaResponse
}
