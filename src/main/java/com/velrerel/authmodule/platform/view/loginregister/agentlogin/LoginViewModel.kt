/*
 * Runs the retailer unlock through the login use case and turns its callback result into UI state.
 * Loading is set true before the call; a Success posts true to the one-shot login event, and an
 * ErrorResult publishes the error, with both clearing loading.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin

import com.velrerel.authmodule.core.domain.login.LoginUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class LoginViewModel(
    private val useCase: LoginUseCase
) : BaseViewModel() {
    /**
     * A result that is neither Success nor ErrorResult matches no branch, so loading stays true
     * and no event fires.
     */
    private fun handleLoginState(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                //Login Success
                loginEvent.postValue(true)
                loading().postValue(false)
            }

            is ErrorResult -> {
                //Handle Error
                errorEvent().value = result.error
                loading().postValue(false)
            }
        }
    }

    private val loginEvent = SingleLiveEvent<Boolean>()

    fun getLoginEvent(): SingleLiveEvent<Boolean> = loginEvent

    fun unlockRetailer() {
        loading().postValue(true)
        useCase.unBraveNia { handleLoginState(result = it) }
    }
}
