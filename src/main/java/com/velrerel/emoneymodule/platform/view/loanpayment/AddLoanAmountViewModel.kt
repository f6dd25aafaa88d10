/*
 * Drives the loan-amount screen by asking the loan payment use case for validation limits and for
 * a preview of a chosen amount, then publishing each outcome through one-shot events that the view
 * observes. Both requests share the loading flag: each load sets it and each response handler
 * clears it. A failed preview with HTTP 422 or the unauthorized code triggers a reload of
 * validations without a loading indicator, besides its own event. Any other failure goes to
 * errorEvent.
 */
package com.velrerel.emoneymodule.platform.view.loanpayment

import com.velrerel.emoneymodule.platform.view.errorEvent
import androidx.lifecycle.LiveData
import com.velrerel.emoneymodule.platform.view.parseHttpError
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.BaseModel
import com.velrerel.basemodule.models.MessageDetailsResponse
import com.velrerel.basemodule.models.emoney.response.LoanPaymentValidationsResponse
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse
import com.velrerel.emoneymodule.core.domain.loanamount.LoanPaymentUseCase
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import app.util.AuthErrorCodes
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.HttpException

class AddLoanAmountViewModel(
    private val loanPaymentUseCase: LoanPaymentUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
) : BaseViewModel() {

    /**
     * Pairs the validations with the loading flag of the request that fetched them, so observers
     * can tell a user-started load (true) from a reload after a preview error (false).
     */
    val validationsEvent = SingleLiveEvent<Pair<LoanPaymentValidationsResponse, Boolean>>()
    val loanPreviewEvent = SingleLiveEvent<LoanPreviewResponse>()
    val httpErrorEvent = SingleLiveEvent<BaseModel>()
    val validationFailureEvent = SingleLiveEvent<Unit>()
    private val messageDetailsEvent = SingleLiveEvent<BaseModel?>()

    /**
     * Read-only view of messageDetailsEvent; its value is null when an unauthorized error body is
     * missing or is not parseable JSON.
     */
    val messageDetailsLiveData: LiveData<BaseModel?> = messageDetailsEvent

    /**
     * Read once when the ViewModel is constructed and never refreshed afterwards.
     */
    val appCurrency: String = getAppCurrencyUseCase.execute()

    fun loadLoanPreview(amount: Double) {
        loading.value = true
        loanPaymentUseCase.getLoanPaymentPreview(amount) {
            handleLoanPreviewResponse(it)
        }
    }

    /**
     * The default of true shows the loading indicator; the preview error path passes false so its
     * reload stays invisible.
     */
    fun loadValidations(shouldShowLoading: Boolean = true) {
        loading.value = shouldShowLoading
        loanPaymentUseCase.getValidationAmounts {
            handleValidationsResponse(shouldShowLoading, it)
        }
    }

    private fun handleLoanPreviewResponse(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                // This is an unchecked cast, so a Success carrying any other type throws
                // ClassCastException here.
                val response = result.data as LoanPreviewResponse
                loanPreviewEvent.value = response
            }

            is ErrorResult -> {
                val throwable = result.exception
                // The also block returns the exception itself, so baseModel is non-null for every
                // HttpException, and the null check below only catches non-HTTP failures.
                val baseModel = (throwable as? HttpException)
                    ?.also {
                        when (it.code()) {
                            422 -> {
                                // a failure happened, reload the validation data
                                loadValidations(false)
                                validationFailureEvent.call()
                            }

                            AuthErrorCodes.unauthorizedCode() -> {
                                // reload the validation data and publish the parsed error
                                loadValidations(false)
                                httpErrorEvent.value = parseHttpError(it)
                            }

                            else -> errorEvent.value = throwable
                        }
                    }
                if (baseModel == null) {
                    errorEvent.value = throwable
                }
            }
        }
    }

    private fun handleValidationsResponse(showLoadingDialog: Boolean, result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                val response = result.data as LoanPaymentValidationsResponse
                validationsEvent.value = response to showLoadingDialog
            }

            is ErrorResult -> {
                val throwable = result.exception
                if (throwable is HttpException
                    && throwable.code() == AuthErrorCodes.unauthorizedCode()
                ) {
                    // parse the message details out of the unauthorized error body
                    val errorBodyJsonString = throwable.response()?.errorBody()?.string()
                    // The error body string is read once here; runCatching turns malformed JSON
                    // into null, so messageDetailsEvent receives null instead of the parse
                    // throwing.
                    val messageResponse = if (errorBodyJsonString != null) {
                        runCatching {
                            Gson().fromJson(
                                errorBodyJsonString,
                                MessageDetailsResponse::class.java
                            )
                        }.getOrNull()
                    } else {
                        null
                    }
                    messageDetailsEvent.value = messageResponse
                }
                // This is set for every failure, including unauthorized ones, after
                // messageDetailsEvent has been set.
                errorEvent.value = throwable
            }
        }
    }
}
