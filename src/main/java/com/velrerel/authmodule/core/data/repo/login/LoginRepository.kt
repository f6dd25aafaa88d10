package com.velrerel.authmodule.core.data.repo.login

import Pj.C_2
import com.velrerel.authmodule.core.data.models.LoginRequest
import com.velrerel.authmodule.core.data.models.TelesalesResponse
import com.velrerel.authmodule.core.data.models.VerifyCodeResponse
import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User

/**
 * Repository for every login route: retailer, agent, telesales token and telesales single sign-on.
 */
interface LoginRepository : BaseRepository {
    suspend fun login(loginRequest: LoginRequest): ApiResponse<VerifyCodeResponse>
    suspend fun loginAsAgent(loginRequest: LoginRequest): ApiResponse<User>
    suspend fun loginAsTeleSales(token:String): ApiResponse<User>
    /**
     * Returns a C_2 wrapper with a nullable Void, so callers can get a result with no body.
     */
    suspend fun unBraveNia(): C_2<Void?>
    fun saveUserDetails(user: User)
    /**
     * Sends the raw username, password, client_id, grant_type and realm name and returns the
     * telesales response directly.
     */
    suspend fun telesalesLoginSso(
        username: String,
        password: String,
        client_id: String,
        grant_type: String,
        realmName: String
    ): TelesalesResponse
}
