/*
 * Callback-based login use case covering plain, agent, telesales token and telesales SSO logins,
 * plus unBraveNia. Each method returns nothing and reports through a CoroutinesHelpers callback.
 */
package com.velrerel.authmodule.core.domain.login

import app.result2.CoroutinesHelpers
import com.velrerel.authmodule.core.data.models.LoginRequest
import com.velrerel.basemodule.base.core.domain.BaseUseCase

interface LoginUseCase : BaseUseCase {
    fun login(loginRequest: LoginRequest, callback: (CoroutinesHelpers) -> Unit)
    fun loginAsAgent(loginRequest: LoginRequest, callback: (CoroutinesHelpers) -> Unit)
    fun loginAsTeleSales(token:String, callback: (CoroutinesHelpers) -> Unit)
    fun unBraveNia(callback: (CoroutinesHelpers) -> Unit)
    /**
     * Takes no realmName, unlike LoginRepository.telesalesLoginSso.
     */
    fun telesalesLoginSso(
        username: String,
        password: String,
        client_id: String,
        grant_type: String,
        callback: (CoroutinesHelpers) -> Unit
    )
}
