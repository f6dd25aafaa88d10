/*
 * Abstracts the login-related remote calls behind methods that take only request data, leaving
 * hosts and fixed form values to the implementation.
 */
package com.velrerel.authmodule.core.data.remote.login

import retrofit2.Response

import com.velrerel.authmodule.core.data.models.LoginRequest
import com.velrerel.authmodule.core.data.models.TelesalesResponse
import com.velrerel.authmodule.core.data.models.VerifyCodeResponse
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User

interface LoginRemoteDataSource : BaseRemoteDataSource {
    suspend fun login(loginRequest: LoginRequest): ApiResponse<VerifyCodeResponse>
    suspend fun loginAsAgent(loginRequest: LoginRequest): ApiResponse<User>
    suspend fun loginAsTeleSales(): ApiResponse<User>
    /**
     * Scope is not exposed here, so the interface default applies.
     */
    suspend fun telesalesLoginSso(
        username: String,
        password: String,
        client_id: String,
        grant_type: String,
        realmName: String
    ): TelesalesResponse

    /**
     * Returns the raw Retrofit Response so the caller can inspect success without a body.
     */
    suspend fun unBraveNia(userType: String): Response<Void>
}
