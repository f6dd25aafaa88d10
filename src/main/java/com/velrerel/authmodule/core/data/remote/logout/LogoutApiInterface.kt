/*
 * Declares the Retrofit logout request: userType and the host fill the two URL placeholders, and
 * the reply is parsed into an ApiResponse wrapper.
 */
package com.velrerel.authmodule.core.data.remote.logout

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.basemodule.models.ApiResponse

import app.settings3.AppConfig

interface LogoutApiInterface : BaseApiInterface {
    @GET("https://{base_url}/main-system/api/{user-type}/logout")
    suspend fun logout(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.domain,
    ): ApiResponse<Any>
}
