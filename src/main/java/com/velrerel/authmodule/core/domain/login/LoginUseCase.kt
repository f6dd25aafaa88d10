package com.velrerel.authmodule.core.domain.login

import com.velrerel.authmodule.core.data.models.LoginRequest
import com.velrerel.basemodule.base.core.domain.BaseUseCase

/**
 * Use case for every login route, each reporting through an untyped callback.
 */
interface LoginUseCase : BaseUseCase {
    fun login(loginRequest: LoginRequest, callback: Function1<*, Unit>)
    fun loginAsAgent(loginRequest: LoginRequest, callback: Function1<*, Unit>)
    fun loginAsTeleSales(token:String, callback: Function1<*, Unit>)
    fun unBraveNia(callback: Function1<*, Unit>)
    /**
     * Takes no realm name, unlike the repository call, so the use case must supply it.
     */
    fun telesalesLoginSso(
        username: String,
        password: String,
        client_id: String,
        grant_type: String,
        callback: Function1<*, Unit>
    )
}
