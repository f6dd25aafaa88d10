package com.velrerel.emoneymodule.core.data.remote.optindetails

import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.response.MiteDexDetailsResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Instant Plus opt-in endpoints on the alternate host; subscribeMiteDex posts with no body and
 * returns nothing.
 */
interface TorreLioApiInterface{
    @GET("https://{base_url}/emoney/api/retailers/v1/instant-plus/opt-in/details")
    suspend fun getTorreLio(
        @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt()
    ): MiteDexDetailsResponse

    @POST("https://{base_url}/emoney/api/retailers/v1/instant-plus/opt-in")
    suspend fun subscribeMiteDex(
        @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt()
    )
}
