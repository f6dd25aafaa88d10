/*
 * Declares the POST that validates a verification code. It sends the code as JSON with an
 * api-version 4.0 header, puts the caller's device id in a device-id header and returns the User
 * wrapped in ApiResponse.
 */
package com.velrerel.authmodule.core.data.remote.verifycode

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User

import app.settings3.AppConfig

interface VerifyCodeApiInterface : BaseApiInterface {

    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "api-version: 4.0"
    )
    /**
     * Unlike the commerce endpoints, this call's host defaults to
     * AppConfig.BaseUrlsDefault.domain.
     */
    @POST("https://{base_url}/main-system/api/retailers/auth/validate-code")
    suspend fun verifyCode(
        @Body verifyCode: VerifyCode,
        @Header("device-id") deviceId: String,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
    ): ApiResponse<User>

}
