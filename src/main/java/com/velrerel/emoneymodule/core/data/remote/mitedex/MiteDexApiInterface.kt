/*
 * Declares the Retrofit endpoints for the instant-plus balance details and for changing the
 * collection order date. Both are on the emoney service, and the host defaults to
 * AppConfig.instance.apiHostAlt.
 */
package com.velrerel.emoneymodule.core.data.remote.mitedex

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Path

import com.velrerel.basemodule.models.emoney.mitedex.BalanceDetailsResponse
import com.velrerel.basemodule.models.emoney.mitedex.requests.ChangeCollectionDateRequest

import app.settings3.AppConfig

interface MiteDexApiInterface {
    @GET("https://{base_url}/emoney/api/retailers/v1/instant-plus/balance-details")
    suspend fun getBalanceDetails(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): BalanceDetailsResponse

    /**
     * No return type is declared, so a caller learns only whether the call succeeded or threw.
     */
    @POST("https://{base_url}/emoney/api/retailers/v1/instant-plus/collection-order/change-date")
    suspend fun submitCollectionDate(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Body request: ChangeCollectionDateRequest
    )

}
