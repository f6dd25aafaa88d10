/*
 * Declares the settings and configuration endpoints. Most of them use the
 * AppConfig.getApiHostAlt() host under the commerce path. userGeo is the exception: it goes to
 * AppConfig.getDomain() under main-system. The user-settings path is built from a companion
 * constant, so the same text can be used elsewhere to find cached responses for that URL.
 */
package com.velrerel.talabatbase.core.remote.settings

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.AddDeviceInstallationParams
import com.velrerel.basemodule.models.AppSettings
import com.velrerel.basemodule.models.ConfigrationResponse
import com.velrerel.talabatbase.core.models.UserSettings

import app.settings3.AppConfig

import java.util.ArrayList

interface SettingsApiInterface {

    /**
     * The path is fixed to the retailers segment instead of taking a user-type. Response<Void>
     * gives the caller only the status and headers, with no parsed body.
     */
    @POST("https://{base_url}/commerce/api/retailers/v1/retailers/add-device-installation")
    @Headers("Content-Type: application/json;charset=UTF-8")
    suspend fun addDeviceInstallation(
        @Body addDeviceInstallationParams: AddDeviceInstallationParams,
        @Path("base_url") domain: String = AppConfig.getApiHostAlt(),
    ): Response<Void>

    @GET("https://{base_url}/commerce/api/{user-type}/v1/app-settings")
    suspend fun appSettings(
        @Path("user-type") userType: String,
        @Path("base_url") domain: String = AppConfig.getApiHostAlt()
    ): AppSettings

    /**
     * This is an open endpoint with no user-type segment. The application_id query defaults to
     * retailer-app unless a caller overrides it.
     */
    @GET("https://{base_url}/commerce/api/open/v1/remote-config")
    suspend fun remoteConfig(
        @Path("base_url") domain: String = AppConfig.getApiHostAlt(),
        @Query("application_id") applicationId: String = "retailer-app"
    ): ArrayList<ConfigrationResponse>

    @GET("https://{base_url}/main-system/api/{user-type}/retailers/setting")
    suspend fun userGeo(
        @Path("user-type") userType: String,
        @Path("base_url") domain: String = AppConfig.getDomain(),
    ): UserSettings

    /**
     * USER_SETTINGS_API is substituted at compile time, so this URL and any cache lookup using the
     * constant always agree.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/$USER_SETTINGS_API")
    suspend fun userSettings(
        @Path("user-type") userType: String,
        @Path("base_url") domain: String = AppConfig.getApiHostAlt(),
    ): UserSettings

    companion object {
        /**
         * Changing this value changes both the request path and what clearUserSettingsApiCache
         * matches.
         */
        const val USER_SETTINGS_API = "v1/retailers/current/settings"
    }
}
