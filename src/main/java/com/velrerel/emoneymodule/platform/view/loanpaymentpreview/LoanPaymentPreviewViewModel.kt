/*
 * Submits the previewed loan payment through LoanPaymentUseCase and publishes the outcome to the
 * screen. The display currency is read once at construction, and a random request id is generated
 * in init. Each payment method sets loading true, clears it in the use-case callback, then posts
 * the result data to a one-shot event. Failures go through handlePaymentError, which splits them
 * between the parsed errorEvent and the base errorLiveData.
 */
package com.velrerel.emoneymodule.platform.view.loanpaymentpreview

import androidx.lifecycle.MutableLiveData
import app.country.settings.GetAppCurrencyUseCase
import network.HttpErrorException
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.request.LoanPaymentRequest
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.DWLoanPaymentInitResponse
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse
import com.velrerel.emoneymodule.core.domain.loanamount.LoanPaymentUseCase
import com.velrerel.utility.SingleLiveEvent
import com.newrelic.agent.android.instrumentation.Instrumented
import java.util.UUID

@Instrumented
class LoanPaymentPreviewViewModel(
    private val loanPaymentUseCase: LoanPaymentUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase
) : BaseViewModel() {
    val stateLiveData = MutableLiveData<LoanPreviewResponse>()
    val creditDetailsEvent = SingleLiveEvent<CreditTransactionDetailsResponse>()
    val dwLoanInitEvent = SingleLiveEvent<DWLoanPaymentInitResponse>()
    val errorEvent = SingleLiveEvent<GeneralEMoneyErrorResponse?>()
    /**
     * Set only once, in init, so every payment attempt from this view model instance shares the
     * same id; the private setter stops callers from replacing it.
     */
    var requestId: String = ""
        private set

    /**
     * Read once when the view model is built, so a currency change after that is not reflected
     * here.
     */
    val currency: String = getAppCurrencyUseCase.getCurrency()

    init {
        generateRequestId()
    }

    private fun generateRequestId() {
        requestId = UUID.randomUUID().toString()
    }

    /**
     * On success the payload is cast to DWLoanPaymentInitResponse and sent to dwLoanInitEvent;
     * payLoan follows the same steps but posts a CreditTransactionDetailsResponse.
     */
    fun payWithDigitalWallet(loanPaymentRequest: LoanPaymentRequest) {
        loading.value = true
        loanPaymentUseCase.confirmDigitalWalletLoanPayment(loanPaymentRequest) {
            // Loading is cleared before the branch, so it ends on both the success path and the
            // error path.
            loading.value = false
            when (it) {
                is Success -> {
                    dwLoanInitEvent.value = it.data as DWLoanPaymentInitResponse
                }
                is ErrorResult -> {
                    handlePaymentError(it.error)
                }
            }
        }
    }

    fun payLoan(loanPaymentRequest: LoanPaymentRequest) {
        loading.value = true
        loanPaymentUseCase.confirmLoanPayment(loanPaymentRequest) {
            loading.value = false
            when (it) {
                is Success -> {
                    creditDetailsEvent.value = it.data as CreditTransactionDetailsResponse
                }
                is ErrorResult -> {
                    handlePaymentError(it.error)
                }
            }
        }
    }

    private fun handlePaymentError(error: Any?) {
        if (error is HttpErrorException) {
            // Only a bad-request status is parsed into a GeneralEMoneyErrorResponse; every other
            // error goes to the error LiveData unchanged.
            if (error.errorCode == AuthErrorCodes.BAD_REQUEST.code) {
                // Null is the result when there is no response, no error body, or the JSON cannot
                // be parsed, because the Gson exception is caught and mapped to null.
                val errorValue =
                    error.response?.errorBody()?.string()?.let {
                        try {
                            Gson().fromJson(it, GeneralEMoneyErrorResponse::class.java)
                        } catch (e: Throwable) {
                            null
                        }
                    }
                // Observers of errorEvent must handle null, which stands for a bad-request error
                // whose body gave no usable error response.
                errorEvent.value = errorValue
            } else {
                errorLiveData.value = error
            }
        } else {
            errorLiveData.value = error
        }
    }
}
