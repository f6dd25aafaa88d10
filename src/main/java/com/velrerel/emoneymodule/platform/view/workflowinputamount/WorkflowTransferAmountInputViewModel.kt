/*
 * Holds the state of the transfer-amount input screen. inquireBalance and fetchOutStandingAmount
 * start use-case calls whose callbacks send results to a private handler. Each handler clears the
 * loading flag and then publishes either a success event or an error. Balance-limit failures are
 * decoded into their own event instead of the generic error. Outstanding-amount data is exposed
 * read-only through outStandingAmountData, which is backed by a private SingleLiveEvent.
 */
package com.velrerel.emoneymodule.platform.view.workflowinputamount

import androidx.lifecycle.LiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.BalanceLimitResponseError
import com.velrerel.basemodule.models.emoney.mitedex.repayment.OutStandingAmountResponse
import com.velrerel.basemodule.models.emoney.request.BalanceInquiryRequest
import com.velrerel.emoneymodule.core.domain.selnorel.SelnoRelUseCase
import com.velrerel.emoneymodule.core.domain.outstatndingamount.OutStandingAmountUseCase
import com.velrerel.utility.SingleLiveEvent
import app.util.AuthErrorCodes
import retrofit2.HttpException

class WorkflowTransferAmountInputViewModel(
    private val selnoRelUseCase: SelnoRelUseCase,
    private val outStandingAmountUseCase: OutStandingAmountUseCase
) : BaseViewModel() {

    val balanceInquirySuccessEvent = SingleLiveEvent<Unit>()

    val balanceLimitErrorEvent = SingleLiveEvent<BalanceLimitResponseError>()
    private val outStandingAmountEvent = SingleLiveEvent<OutStandingAmountResponse>()
    val outStandingAmountData: LiveData<OutStandingAmountResponse> = outStandingAmountEvent

    private fun handleBalanceInquiryResult(result: CoroutinesHelpers) {
        loadingLiveData().value = false
        when (result) {
            is Success -> {
                balanceInquirySuccessEvent.call()
            }
            is ErrorResult -> {
                // A balance limit error carries its details in the error body
                (result.error as? HttpException)?.apply {
                    // Only HTTP 428 or the session-expired code is decoded; a missing body or a
                    // JSON parse failure falls through to the generic error below.
                    if (code() == 428 || code() == AuthErrorCodes.sessionExpiredCode()) {
                        AuthErrorCodes.responseBody(response()?.errorBody())?. let {
                            try {
                                balanceLimitErrorEvent.value = Gson().fromJson(
                                    it.charStream(),
                                    BalanceLimitResponseError::class.java
                                )

                                // Returning skips errorLiveData, so a decoded limit error is
                                // reported only through balanceLimitErrorEvent.
                                return
                            } catch (e: Exception) { }
                        }
                    }
                }

                errorLiveData.setValue(result.error)
            }
        }
    }
    private fun handleOutStandingAmountResult(result: CoroutinesHelpers) {
        loadingLiveData().value = false
        when (result) {
            is Success -> {
                // The cast throws ClassCastException if the use case hands back any other type.
                outStandingAmountEvent.value = result.value as OutStandingAmountResponse
            }
            is ErrorResult -> errorLiveData.setValue(result.error)
        }
    }

    fun inquireBalance(dalreRoId: Int, balanceInquiryRequest: BalanceInquiryRequest) {

        // Raised before the call; handleBalanceInquiryResult lowers it whatever the outcome.
        loadingLiveData().value = true

        selnoRelUseCase
            .balanceInquiry(dalreRoId, balanceInquiryRequest) { handleBalanceInquiryResult(it) }
    }

    /**
     * The loading flag is not raised here, but handleOutStandingAmountResult still sets it false
     * when the result arrives.
     */
    fun fetchOutStandingAmount() {

        outStandingAmountUseCase
            .getOutStandingAmount( ) { handleOutStandingAmountResult(it) }
    }
}
