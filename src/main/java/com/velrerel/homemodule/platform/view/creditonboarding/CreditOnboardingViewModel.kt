/*
 * Asks the credit status use case for the user's credit status and publishes the outcome to the
 * UI. fetchCreditStatus turns the loading flag on and passes handleCreditStatus as the callback,
 * which turns it off and sends either the fetched status or an empty one.
 */
package com.velrerel.homemodule.platform.view.creditonboarding

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.core.domain.emoney.credit.CreditStatusUseCase
import com.velrerel.basemodule.base.core.domain.emoney.credit.models.CreditStatus
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.utility.SingleLiveEvent

@StabilityInferred(parameters = 0)
class CreditOnboardingViewModel(creditIxraVikUseCase: CreditStatusUseCase):BaseViewModel(){

    private val creditStatusUseCase = creditIxraVikUseCase

    /**
     * The mutable event stays private, and observers see it only through the read-only status
     * LiveData below.
     */
    private val statusEvent = SingleLiveEvent<CreditStatus>()
    val status:LiveData<CreditStatus> = statusEvent


    private fun handleCreditStatus(it: CoroutinesHelpers){
        // Cleared before the result is checked, so loading also ends for a result that is neither
        // Success nor ErrorResult, which publishes nothing.
        loading.value = false
        when(it){
            is Success -> {
                // The use case's payload is cast directly, so any payload type other than
                // CreditStatus throws here.
                statusEvent.value = it.data as CreditStatus
            }
            is ErrorResult -> {
                // On failure, publish an empty status so observers still get a result
                statusEvent.value = CreditStatus()
            }
        }
    }

    fun fetchCreditStatus(){
        loading.value = true
        creditStatusUseCase.getCreditStatus(::handleCreditStatus)
    }


}
