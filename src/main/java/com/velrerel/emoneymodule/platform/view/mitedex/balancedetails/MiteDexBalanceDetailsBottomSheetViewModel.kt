/*
 * Runs a one-off cash-in eligibility check for the balance details sheet. checkEligibility sets
 * loading and hands a callback to the use case; the callback clears loading and posts either the
 * eligibility result or the error.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.balancedetails

import com.velrerel.emoneymodule.platform.view.error
import app.result2.CoroutinesResult
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import com.velrerel.emoneymodule.core.domain.checkeligibility.CheckEligibilityUseCase
import com.velrerel.utility.SingleLiveEvent

class MiteDexBalanceDetailsBottomSheetViewModel(
    private val checkEligibilityUseCase: CheckEligibilityUseCase
) : BaseViewModel() {

    val eligibilityEvent = SingleLiveEvent<CashinEligibility>()

    /**
     * Result types other than Success and ErrorResult only clear loading, and a Success whose data
     * is not a CashinEligibility throws ClassCastException.
     */
    private fun checkEligibilityResult(result: CoroutinesResult) {
        loading.value = false
        when (result) {
            is Success -> {
                val eligibilityModel = result.data as CashinEligibility
                eligibilityEvent.value = eligibilityModel
            }

            is ErrorResult -> {
                error.value = result.error
            }
        }
    }

    fun checkEligibility() {
        loading.value = true
        checkEligibilityUseCase.checkEligibility(::checkEligibilityResult)
    }
}
