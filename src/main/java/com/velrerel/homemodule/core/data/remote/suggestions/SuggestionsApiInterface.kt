/*
 * Declares two retailer support calls on the main-system host: fetching the call-center numbers
 * and posting a suggestion message as a ticket.
 */
package com.velrerel.homemodule.core.data.remote.suggestions

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.Suggestion
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

import app.settings3.AppConfig

interface SuggestionsApiInterface {

    @GET("https://{base_url}/main-system/api/retailers/retailers/call-center-numbers")
    suspend fun getCallCenterNumbers(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain
    ): ApiResponse<List<CallCenterData>>

    /**
     * The body comes first and the defaulted host last, so a single positional argument binds to
     * message.
     */
    @POST("https://{base_url}/main-system/api/retailers/retailers-tickets")
    suspend fun sendMessage(
        @Body message: SuggestionMessageParams,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain
    ): ApiResponse<Suggestion>

}
