/*
 * Runs an eligibility check for the delinquent warning screen. requestEligibilityCheck turns
 * loading on and passes handleEligibilityResult to the use case as its callback. The callback
 * turns loading off, then sends a success to eligibilityEvent or a failure to errorEvent.
 */
package com.velrerel.emoneymodule.platform.view.delinquentwarning

import com.velrerel.emoneymodule.platform.view.errorEvent
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import com.velrerel.emoneymodule.core.domain.checkeligibility.CheckEligibilityUseCase
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class DelinquentWarningViewModel(
    private val checkEligibilityUseCase: CheckEligibilityUseCase
) : BaseViewModel() {

    val eligibilityEvent = SingleLiveEvent<CashinEligibility>()

    fun requestEligibilityCheck() {
        loading.value = true
        checkEligibilityUseCase.checkEligibility(this::handleEligibilityResult)
    }

    private fun handleEligibilityResult(result: CoroutinesHelpers) {
        // Loading is cleared before the branch, so it ends for any result, including one that is
        // neither Success nor ErrorResult, which emits nothing.
        loading.value = false
        when (result) {
            is Success -> {
                // The cast assumes the use case's success data is a CashinEligibility; any other
                // type throws ClassCastException here.
                val eligibility = result.data as CashinEligibility
                eligibilityEvent.value = eligibility
            }

            is ErrorResult -> errorEvent.value = result.error
        }
    }
}
