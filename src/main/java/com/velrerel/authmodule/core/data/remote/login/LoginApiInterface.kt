/*
 * Declares Retrofit endpoints for the login flows: retailer, agent and telesales logins against
 * AppConfig.domain, an OpenID Connect token request to the SSO host, and a retailer unlock against
 * AppConfig.apiHostAlt. Every placeholder, host included, is filled from a @Path argument, and
 * each host has a default, so callers normally supply only the request data.
 */
package com.velrerel.authmodule.core.data.remote.login

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

import com.velrerel.authmodule.core.data.models.LoginRequest
import com.velrerel.authmodule.core.data.models.TelesalesResponse
import com.velrerel.authmodule.core.data.models.VerifyCodeResponse
import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User

import app.settings3.AppConfig

interface LoginApiInterface : BaseApiInterface {


    @POST("https://{base_url}/main-system/api/retailers/auth/login")
    suspend fun login(
        @Body loginRequest: LoginRequest,
        @Path("base_url") baseUrl: String = AppConfig.domain
    ): ApiResponse<VerifyCodeResponse>

    @POST("https://{base_url}/main-system/api/agents/login")
    suspend fun loginAsAgent(
        @Body loginRequest: LoginRequest,
        @Path("base_url") baseUrl: String = AppConfig.domain
    ): ApiResponse<User>


    @POST("https://{base_url}/main-system/api/telesales/login")
    suspend fun loginAsTeleSales(
        @Path("base_url") baseUrl: String = AppConfig.domain
    ): ApiResponse<User>

    /**
     * Sends the credentials as form fields to the given realm's token endpoint, with scope
     * defaulting to offline_access. The reply is parsed directly into TelesalesResponse rather
     * than wrapped in ApiResponse.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("https://{sso_url}/auth/realms/{realm_name}/protocol/openid-connect/token")
    suspend fun telesalesLoginSso(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("client_id") client_id: String,
        @Field("grant_type") grant_type: String,
        @Field("scope") scope: String = "offline_access",
        @Path("realm_name") realmName: String,
        @Path("sso_url") baseUrl: String = AppConfig.ssoHost
    ): TelesalesResponse

    /**
     * Returns the raw Response with no body, so callers check the status themselves.
     */
    @POST("https://{base_url}/commerce/api/{user-type}/v1/retailers/unlock")
    suspend fun unBraveNia(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt
    ): Response<Void>

}
