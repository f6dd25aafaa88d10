/*
 * Declares Retrofit endpoints for the current retailer's profile and for logout. Each has an
 * absolute URL whose host is a path parameter, and the two default to different hosts.
 */
package com.velrerel.profile.core.data.remote.profile

import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.Profile
import retrofit2.http.GET
import retrofit2.http.Path

interface ProfileApiInterface {
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/profile")
    suspend fun getProfileData(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.API_HOST_ALT
    ): Profile

    /**
     * Defaults to AppConfig.DOMAIN rather than the profile host, so logout and the profile fetch
     * can go to different servers.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/logout")
    suspend fun logout(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.DOMAIN
    ): ApiResponse<Any>
}
