/*
 * Declares two Retrofit endpoints for the one-time code flow: generating a code with a JSON body,
 * and resending one with the mobile number as a query parameter. Both send the caller's device-id
 * header and a fixed api-version header, and they target AppConfig.domain unless a host is passed.
 */
package com.velrerel.authmodule.core.data.remote.generatecode

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.authmodule.core.data.models.GenerateCodeParams
import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.basemodule.models.ApiResponse

import app.settings3.AppConfig

interface GenerateCodeApiInterface : BaseApiInterface {
    @POST("https://{base_url}/main-system/api/retailers/auth/generate-code")
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "api-version: 4.0",
    )
    suspend fun generateCode(
        @Body generateCodeParams: GenerateCodeParams,
        @Header("device-id") deviceId: String,
        @Path("base_url") baseUrl: String = AppConfig.domain
    ):ApiResponse<Any>

    @POST("https://{base_url}/main-system/api/retailers/auth/resend-code")
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "api-version: 4.0",
    )
    /**
     * baseUrl comes first here, so callers must use named arguments for mobile and deviceId to
     * keep the default host.
     */
    suspend fun resendCode(
        @Path("base_url") baseUrl: String = AppConfig.domain,
        @Query("mobile") mobile: String,
        @Header("device-id") deviceId: String
    ):ApiResponse<Any>


}
