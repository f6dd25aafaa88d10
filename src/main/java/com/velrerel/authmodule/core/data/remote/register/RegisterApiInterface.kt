/*
 * Declares the Retrofit requests behind retailer registration: creating the account, reading
 * districts and sections, assigning sections, setting the pickup location and installing a player
 * id. Each call builds an absolute URL whose host comes from the base_url path value, defaulting
 * to AppConfig.apiHostAlt for the commerce paths and AppConfig.domain for the main-system ones.
 * Return types differ: calls typed Response<Unit> hand back non-2xx replies for the caller to
 * inspect, while the others decode the body and throw on failure.
 */
package com.velrerel.authmodule.core.data.remote.register

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

import com.velrerel.authmodule.core.data.models.AssignSectionsParams
import com.velrerel.authmodule.core.data.models.auth.District
import com.velrerel.authmodule.core.data.models.auth.Player
import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.basemodule.models.Address
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.RegisterParams
import com.velrerel.basemodule.models.User
import com.velrerel.talabatbase.core.models.Section

import app.settings3.AppConfig

interface RegisterApiInterface : BaseApiInterface {
    /**
     * POSTs AssignSectionsParams as JSON; with a Unit body, only the Response status shows whether
     * it worked.
     */
    @POST("https://{base_url}/commerce/api/retailers/v1/retailers/current/sections")
    @Headers("Content-Type: application/json;charset=UTF-8")
    suspend fun assignSections(
        @Body assignSectionsParams: AssignSectionsParams,
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt,
    ): Response<Unit>

    @GET("https://{base_url}/main-system/api/retailers/districts")
    @Headers("Content-Type: application/json;charset=UTF-8")
    suspend fun getDistricts(
        @Path("base_url") baseUrl: String = AppConfig.domain,
    ): ApiResponse<List<District>>

    @POST("https://{base_url}/main-system/api/retailers/api/retailers/install-player-id")
    @Headers("Content-Type: application/json;charset=UTF-8")
    suspend fun installPlayerId(
        @Body player: Player,
        @Path("base_url") baseUrl: String = AppConfig.domain,
    ): ApiResponse<Unit>

    /**
     * Sends api-version 5.0 and the device-id header with the JSON body, and returns the created
     * User decoded from the reply.
     */
    @POST("https://{base_url}/commerce/api/retailers/v1/retailers")
    @Headers("Content-Type: application/json;charset=UTF-8", "api-version: 5.0")
    suspend fun register(
        @Body registerParams: RegisterParams,
        @Header("device-id") deviceId: String,
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt,
    ): User

    @GET("https://{base_url}/commerce/api/retailers/v1/retailers/current/sections")
    @Headers("Content-Type: application/json;charset=UTF-8")
    suspend fun sections(
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt,
    ): List<Section>

    @POST("https://{base_url}/commerce/api/retailers/v1/retailers/current/location-pickup")
    suspend fun updateLocation(
        @Body address: Address,
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt,
    ): Response<Unit>
}
