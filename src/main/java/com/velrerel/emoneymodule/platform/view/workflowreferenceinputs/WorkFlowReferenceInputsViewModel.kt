/*
 * Runs the bill enquiry for the reference screen. inquireBill raises the loading flag and calls
 * either the business-payments enquiry or the regular enquiry of SelnoRelUseCase. Both callbacks
 * end in one handler, which clears the flag and posts either the SelnoRel to selnoRelEvent or the
 * error to the shared error LiveData.
 */
package com.velrerel.emoneymodule.platform.view.workflowreferenceinputs

import app.countries2.CurrentCountryProvider
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.request.SelnoRelRequest
import com.velrerel.emoneymodule.core.data.repo.selnorel.models.SelnoRel
import com.velrerel.emoneymodule.core.domain.onboarding.GeneralOnBoardingUseCase
import com.velrerel.emoneymodule.core.domain.selnorel.SelnoRelUseCase
import com.velrerel.utility.SingleLiveEvent

/**
 * The reference screen's model: it asks the biller for the bill of the references the user gave
 * (the bill enquiry, or the business payments enquiry) and hands the answer on.
 */
class WorkFlowReferenceInputsViewModel(
    private val selnoRelUseCase: SelnoRelUseCase,
    private val onBoardingUseCase: GeneralOnBoardingUseCase,
    private val currentCountryProvider: CurrentCountryProvider
) : BaseViewModel() {

    val selnoRelEvent = SingleLiveEvent<SelnoRel>()

    private fun handleSelnoRelResult(result: CoroutinesHelpers) {
        // Loading is cleared first on every outcome; a result that is neither Success nor
        // ErrorResult changes nothing else.
        loading().value = false
        when (result) {
            is Success -> selnoRelEvent.value = result.value as SelnoRel
            is ErrorResult -> errorLiveData.value = result.error
        }
    }

    /**
     * isBusinessPayment picks the business-payments enquiry; both enquiries share the same result
     * handler.
     */
    fun inquireBill(dalreRoId: Int, request: SelnoRelRequest, isBusinessPayment: Boolean) {
        loading().value = true
        if (isBusinessPayment) {
            selnoRelUseCase.businessPaymentsSelnoRel(dalreRoId, request) { handleSelnoRelResult(it) }
        } else {
            selnoRelUseCase.selnoRel(dalreRoId, request) { handleSelnoRelResult(it) }
        }
    }
}
