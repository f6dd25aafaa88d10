/*
 * Declares the Retrofit endpoints behind the help screens: call-center numbers, profile read and
 * update, help items, ticket submission and message sending. Every URL takes a user-type path
 * segment and a host. The main-system paths default the host to AppConfig.instance.domain and the
 * commerce paths to apiHostAlt. Some calls return an ApiResponse wrapper and others the bare
 * model, so callers unwrap their results differently.
 */
package com.velrerel.helpmodule.core.data.remote.suggestions

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.Profile
import com.velrerel.helpmodule.core.data.model.UpdateProfileParams
import com.velrerel.helpmodule.core.data.model.newhelp.AppSupportResponse
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketResponse
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

import app.settings3.AppConfig

interface SuggestionsApiInterface {


    @GET("https://{base_url}/main-system/api/{user-type}/retailers/call-center-numbers")
    suspend fun getCallCenterNumbers(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
    ): ApiResponse<List<CallCenterData>>

    /**
     * Reads from the commerce host and returns Profile unwrapped, while updateProfileData returns
     * it inside ApiResponse.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/profile")
    suspend fun getProfileData(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): Profile

    /**
     * Posts the params as the request body to the V2 profile path on the domain host.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/retailers/V2/profile")
    suspend fun updateProfileData(
        @Path("user-type") userType: String,
        @Body updateProfileParams: UpdateProfileParams,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
    ): ApiResponse<Profile>


    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/app-support")
    suspend fun getHelpItems(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Query("source") source: String?,
    ): AppSupportResponse


    /**
     * The ticket goes to the commerce host, apiHostAlt, with the request object as the body.
     */
    @POST("https://{base_url}/commerce/api/{user-type}/v1/retailers/support/submit-ticket")
    suspend fun submitTicket(
        @Path("user-type") userType: String,
        @Body submitTicketRequest: SubmitTicketRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): SubmitTicketResponse


    /**
     * The declared result type is Any, so no response model is fixed for this call.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/retailers/tickets")
    suspend fun sendMessage(
        @Path("user-type") userType: String,
        @Body message: SuggestionMessageParams,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
    ): Any


}
