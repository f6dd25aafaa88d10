/*
 * Declares the one Retrofit call that fetches brands for a service from the v2 endpoint, with the
 * host defaulted from AppConfig and a null subServiceId left out of the query.
 */
package com.velrerel.emoneymodule.core.data.remote.renrotra

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.emoney.response.RenroTraResponse

import app.settings3.AppConfig

interface RenroTraApiInterface{

    @GET("https://{base_url}/emoney/api/retailers/v2/brands")
    suspend fun getRenroTra(@Path("base_url") baseUrl: String = AppConfig.getApiHostAlt(),@Query("serviceId")serviceId:Int,@Query("subServiceId")subServiceId:Int?):RenroTraResponse

}
