/*
 * Submits a referral phone number through ReferralUseCase and reports the outcome as LiveData:
 * loading is set around the call, then either successEvent receives true or errorMessage receives
 * converted error text.
 */
package com.velrerel.cartandcheckout.platform.view.referral

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.cartandcheckout.core.data.models.requests.ReferralRequest
import com.velrerel.cartandcheckout.core.domain.referral.ReferralUseCase
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class ReferralViewModel(private val useCase: ReferralUseCase) : BaseViewModel() {
    val successEvent = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()

    fun submitReferral(phoneNumber: String) {
        loadingLiveData().postValue(true)

        // handleResult is passed as the use case's callback; postValue lets it run off the main
        // thread.
        useCase.setReferral(ReferralRequest(phoneNumber), ::handleResult)
    }

    private fun handleResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // Loading is cleared in both branches before the outcome is posted.
                loadingLiveData().postValue(false)
                successEvent.postValue(true)
            }
            is ErrorResult -> {
                loadingLiveData().postValue(false)
                errorMessage.postValue(toErrorMessage(result.error))
            }
        }
    }
}
