/*
 * Repository contract for several login paths: a plain login that yields a VerifyCodeResponse,
 * agent and telesales logins that yield a User, and an SSO call that returns a TelesalesResponse
 * with no ApiResponse wrapper. Every network call suspends, and only saveUserDetails does not.
 */
package com.velrerel.authmodule.core.data.repo.login

import retrofit2.Response
import com.velrerel.authmodule.core.data.models.LoginRequest
import com.velrerel.authmodule.core.data.models.TelesalesResponse
import com.velrerel.authmodule.core.data.models.VerifyCodeResponse
import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User

interface LoginRepository : BaseRepository {
    suspend fun login(loginRequest: LoginRequest): ApiResponse<VerifyCodeResponse>
    suspend fun loginAsAgent(loginRequest: LoginRequest): ApiResponse<User>
    suspend fun loginAsTeleSales(token:String): ApiResponse<User>
    /**
     * Returns the HTTP response, so callers can get a result with no body.
     */
    suspend fun unBraveNia(): Response<Void>
    fun saveUserDetails(user: User)
    /**
     * Unlike LoginUseCase.telesalesLoginSso, this also takes realmName.
     */
    suspend fun telesalesLoginSso(
        username: String,
        password: String,
        client_id: String,
        grant_type: String,
        realmName: String
    ): TelesalesResponse
}
