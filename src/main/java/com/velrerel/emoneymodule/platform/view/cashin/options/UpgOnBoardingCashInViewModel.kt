/*
 * Asks the cash-request use case whether cash-in is allowed and reports the outcome to observers.
 * The loading flag brackets the call, a success is pushed as a CashinEligibility event, and a
 * failure goes to the shared error event.
 */
package com.velrerel.emoneymodule.platform.view.cashin.options

import apiresult.ErrorResult
import apiresult.SuccessResult
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.emoneymodule.core.domain.cashrequest.CashRequestUseCase
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import com.velrerel.utility.SingleLiveEvent

class UpgOnBoardingCashInViewModel(
    private val cashRequestUseCase: CashRequestUseCase
) : BaseViewModel() {
    private val _eligibilityEvent = SingleLiveEvent<CashinEligibility>()
    val eligibilityEvent: SingleLiveEvent<CashinEligibility> get() = _eligibilityEvent
    
    fun checkEligibility(forceRefresh: Boolean) {
        loadingState().value = true
        cashRequestUseCase.checkEligibility(forceRefresh) { result ->
            loadingState().value = false
            when (result) {
                is SuccessResult -> {
                    _eligibilityEvent.value = result.data as CashinEligibility
                }
                is ErrorResult -> {
                    errorEvent().value = result.error
                }
            }
        }
    }
}
