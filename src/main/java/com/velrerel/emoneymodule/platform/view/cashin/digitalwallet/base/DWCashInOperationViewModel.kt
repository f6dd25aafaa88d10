/*
 * Turns use-case callbacks for the cash-in poll and the loan-payment poll into LiveData for the
 * dialog. pollDwCashIn and pollLoanPayment pass handler references to the use cases. A success
 * sets pollResult or creditResult, and a failure goes through handleOperationError. That method
 * maps HTTP codes either to a parsed general error or to the base errorLiveData. Timer and USSD
 * progress are only stored here so the view can read them.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import com.velrerel.emoneymodule.core.domain.dwcashin.DWCashInOperationUseCase
import com.velrerel.emoneymodule.core.domain.loanamount.LoanPaymentUseCase
import com.velrerel.utility.SingleLiveEvent
import com.newrelic.agent.android.instrumentation.Instrumented
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.HttpException
import app.util.AuthErrorCodes

@Instrumented
class DWCashInOperationViewModel(
    private val dwCashInOperationUseCase: DWCashInOperationUseCase,
    private val loanPaymentUseCase: LoanPaymentUseCase
) : BaseViewModel() {

    /**
     * Starts with an empty response, so an observer gets a value at once, which the fragment
     * ignores unless it is finished.
     */
    private val _pollResult: MutableLiveData<PollDWCashInOperationResponse> =
        MutableLiveData(PollDWCashInOperationResponse())
    val pollResult: LiveData<PollDWCashInOperationResponse> = _pollResult

    private val _creditResult: MutableLiveData<CreditTransactionDetailsResponse> = MutableLiveData()
    val creditResult: LiveData<CreditTransactionDetailsResponse> = _creditResult

    private val _timerProgress: MutableLiveData<Int> = MutableLiveData()
    val timerProgress: LiveData<Int> = _timerProgress

    private val _ussdProgress: MutableLiveData<Pair<Long, Long>> = MutableLiveData()
    val ussdProgress: LiveData<Pair<Long, Long>> = _ussdProgress

    /**
     * Holds null when the error body cannot be parsed.
     */
    private val generalErrorEvent = SingleLiveEvent<GeneralEMoneyErrorResponse?>()
    val generalError: LiveData<GeneralEMoneyErrorResponse?> = generalErrorEvent

    val messageEvent: SingleLiveEvent<Any> = SingleLiveEvent()

    private fun handlePollResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // The cast assumes the use case puts a PollDWCashInOperationResponse in data. Any
                // other type throws ClassCastException on the main path.
                val response = result.data as PollDWCashInOperationResponse
                _pollResult.value = response
            }

            is ErrorResult -> {
                handleOperationError(result.error)
            }
        }
    }

    private fun handleOperationError(error: Any?) {
        // Errors that are not an HttpException return here with no LiveData change, so the
        // fragment keeps polling.
        val httpError = error as? HttpException ?: return
        // HTTP codes other than these two change nothing.
        when (httpError.code()) {
            AuthErrorCodes.generalErrorCode -> {
                val errorBody = httpError.response()?.errorBody()?.string()
                // Any parse failure, including a missing body, yields null instead of throwing.
                generalErrorEvent.value = try {
                    Gson().fromJson(
                        errorBody,
                        GeneralEMoneyErrorResponse::class.java
                    )
                } catch (e: Throwable) {
                    null
                }
            }

            AuthErrorCodes.failureCode -> {
                // Passed on to the base class error channel instead of the fragment's general
                // error path.
                errorLiveData.value = error
            }
        }
    }

    private fun handleCreditResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                val response = result.data as CreditTransactionDetailsResponse
                _creditResult.value = response
            }

            is ErrorResult -> {
                handleOperationError(result.error)
            }
        }
    }

    fun pollDwCashIn(requestId: Long) {
        // The handler is passed as a function reference, and the use case calls it with a Success
        // or an ErrorResult.
        dwCashInOperationUseCase.pollDWCashInOperation(requestId, ::handlePollResult)
    }

    fun pollLoanPayment(requestId: Long) {
        loanPaymentUseCase.pollDigitalWalletLoanPayment(requestId, ::handleCreditResult)
    }

    fun setTimerProgress(timerProgressValue: Int) {
        _timerProgress.value = timerProgressValue
    }

    fun setUssdProgress(ussdProgressValue: Pair<Long, Long>) {
        _ussdProgress.value = ussdProgressValue
    }
}
