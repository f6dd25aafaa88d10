/*
 * Implements the login data source by forwarding each call to LoginApiInterface, keeping the
 * default hosts and, for the SSO request, the default scope.
 */
package com.velrerel.authmodule.core.data.remote.login

import retrofit2.Response

import com.velrerel.authmodule.core.data.models.LoginRequest
import com.velrerel.authmodule.core.data.models.TelesalesResponse
import com.velrerel.authmodule.core.data.models.VerifyCodeResponse
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User

class LoginRemoteDataSourceImpl(private val loginApiInterface: LoginApiInterface) :
    BaseRemoteDataSourceImpl(loginApiInterface), LoginRemoteDataSource {
    companion object {
        @JvmField
        val MAX_ATTEMPTS = 8
    }

    override suspend fun login(loginRequest: LoginRequest): ApiResponse<VerifyCodeResponse> {
        return loginApiInterface.login(loginRequest)
    }

    override suspend fun loginAsAgent(loginRequest: LoginRequest): ApiResponse<User> {
        return loginApiInterface.loginAsAgent(loginRequest)
    }

    override suspend fun loginAsTeleSales(): ApiResponse<User> {
        return loginApiInterface.loginAsTeleSales()
    }

    override suspend fun telesalesLoginSso(
        username: String,
        password: String,
        client_id: String,
        grant_type: String,
        realmName: String
    ): TelesalesResponse {
        // Named arguments are needed because scope sits between grant_type and realmName in the
        // interface, so positional passing would land realmName on scope.
        return loginApiInterface.telesalesLoginSso(
            username = username,
            password = password,
            client_id = client_id,
            grant_type = grant_type,
            realmName = realmName
        )
    }

    /**
     * The Response is returned unchanged, so a non-2xx status reaches the caller as a value rather
     * than as an exception.
     */
    override suspend fun unBraveNia(userType: String): Response<Void> {
        return loginApiInterface.unBraveNia(userType)
    }


}
