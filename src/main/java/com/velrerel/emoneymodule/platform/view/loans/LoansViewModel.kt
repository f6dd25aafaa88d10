/*
 * Serves loan data to a view. Each public load or validate call starts a use-case request with a
 * private handler as its callback, and the handler publishes the cast payload to a LiveData or
 * single-fire event or routes the error to the base error LiveData. Active-loans and validation
 * requests set the shared loading flag and clear it when the result arrives; notification requests
 * leave it alone. Call setErrorEventEnabled before a result arrives for a failed active-loans
 * request to also fire errorEvent.
 */
package com.velrerel.emoneymodule.platform.view.loans

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import com.velrerel.emoneymodule.core.domain.loanamount.LoanPaymentUseCase
import com.velrerel.emoneymodule.core.domain.loans.listing.LoansUseCase
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails
import com.velrerel.emoneymodule.core.domain.loans.models.LoansPaymentNotification
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase

class LoansViewModel(
    private val loansUseCase: LoansUseCase,
    private val loanPaymentUseCase: LoanPaymentUseCase,
    private val appCurrencyUseCase: GetAppCurrencyUseCase
) : BaseViewModel() {

    // When set, a failed active-loans request also fires errorEvent
    private var errorEventEnabled = false

    private val validationEvent = SingleLiveEvent<DigitalPaymentLoanValidation>()
    private val mutableDetailsLiveData = MutableLiveData<LoansDetails>()
    /**
     * The same object as mutableDetailsLiveData, typed read-only so observers cannot push values.
     */
    private val detailsLiveData = mutableDetailsLiveData as LiveData<LoansDetails>
    private val notificationEvent = SingleLiveEvent<LoansPaymentNotification>()
    private val notificationLiveData = notificationEvent as LiveData<LoansPaymentNotification>

    private val errorEvent = SingleLiveEvent<Unit>()
    /**
     * Read once at construction, so every loadActiveLoans call sends this value even if the app
     * currency later changes.
     */
    val currencyCode: String = appCurrencyUseCase.getAppCurrency()

    fun loadActiveLoans() {
        loading.setValue(true)
        loansUseCase.getActiveLoansV2(
            currency = currencyCode,
            callback = ::onDetailsResult
        )
    }

    fun getErrorEvent() = errorEvent

    fun validatePayment() {
        loading.setValue(true)
        loanPaymentUseCase.getDigitalPaymentLoanValidation(
            callback = ::onValidationResult
        )
    }

    fun getValidationEvent() = validationEvent

    fun getDetailsLiveData() = detailsLiveData

    /**
     * orEmpty turns a null payment method into a non-null String before it reaches the use case.
     */
    fun loadLoansNotification(paymentMethod: String?) {
        loansUseCase.getLoansNotification(
            paymentMethod = paymentMethod.orEmpty(),
            callback = ::onNotificationResult
        )
    }

    fun getNotificationLiveData() = notificationLiveData

    fun setErrorEventEnabled(enabled: Boolean) {
        errorEventEnabled = enabled
    }

    private fun onDetailsResult(result: CoroutinesHelpers) {
        loading.setValue(false)
        when (result) {
            is Success -> {
                // The cast assumes a successful active-loans result carries LoansDetails; any
                // other payload type throws ClassCastException.
                mutableDetailsLiveData.setValue(result.data as LoansDetails)
            }
            is ErrorResult -> {
                getError().setValue(result.error)
                // The error always goes to getError(); errorEvent fires in addition only while the
                // flag is set.
                if (errorEventEnabled) {
                    errorEvent.call()
                }
            }
        }
    }

    private fun onValidationResult(result: CoroutinesHelpers) {
        loading.setValue(false)
        when (result) {
            is Success -> {
                validationEvent.setValue(result.data as DigitalPaymentLoanValidation)
            }
            is ErrorResult -> {
                getError().setValue(result.error)
            }
        }.let { }
    }

    private fun onNotificationResult(result: CoroutinesHelpers) {
        // Errors are dropped, so the last notification stays published and loading is untouched.
        when (result) {
            is Success -> {
                notificationEvent.setValue(result.data as LoansPaymentNotification)
            }
            is ErrorResult -> Unit
        }
    }
}
