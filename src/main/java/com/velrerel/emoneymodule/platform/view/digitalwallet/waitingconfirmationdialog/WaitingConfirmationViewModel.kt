/*
 * Fetches transaction details through the digital-wallet use case and exposes them as LiveData. A
 * pending flag lets the dialog skip a poll while a request is still open.
 * requestTransactionDetails sets the flag, and the use case callback clears it before handling the
 * result. Success publishes the details. An HTTP general error parses the body onto errorEvent,
 * and an HTTP auth error goes to the base errorLiveData.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.waitingconfirmationdialog

import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.emoneymodule.core.domain.digitalwallet.DigitalWalletUseCase
import com.velrerel.utility.SingleLiveEvent
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import network.HttpErrorException

@Instrumented
class WaitingConfirmationViewModel(
    private val digitalWalletUseCase: DigitalWalletUseCase
) : BaseViewModel() {

    private var transactionPending = false
    val isPending: Boolean get() = transactionPending

    val detailsLiveData = MutableLiveData<TransactionDetails>()
    /**
     * As a single event, each error reaches an observer once instead of replaying after
     * re-subscription.
     */
    val errorEvent = SingleLiveEvent<GeneralEMoneyErrorResponse>()

    fun requestTransactionDetails(transactionId: Long) {
        transactionPending = true
        digitalWalletUseCase.getTransactionDetails(transactionId) { result ->
            handleTransactionResult(result)
        }
    }

    private fun handleTransactionResult(result: CoroutinesHelpers) {
        // The flag is cleared on success and on failure alike, so the next poll tick can request
        // again.
        transactionPending = false
        when (result) {
            is Success -> {
                // The data must be TransactionDetails, or this cast throws.
                detailsLiveData.value = result.data as TransactionDetails
            }
            is ErrorResult -> {
                handleFailure(result)
            }
        }
    }

    private fun handleFailure(result: ErrorResult) {
        when (val error = result.exception as? HttpErrorException) {
            // Failures that are not HttpErrorException emit nothing, and polling simply continues.
            null -> { /* Do nothing */ }
            else -> {
                when (error.code()) {
                    AuthErrorCodes.generalErrorCode() -> {
                        // A missing body or a Gson parse failure sets the event to null, which the
                        // dialog ignores.
                        errorEvent.value = (error.response()?.errorBody()?.string()?.let {
                            try {
                              GsonInstrumentation.fromJson(Gson(), it, GeneralEMoneyErrorResponse::class.java)
                            }
                            catch (t: Throwable) {null}
                        })
                    }
                    // Any other HTTP code matches no branch and produces no event.
                    AuthErrorCodes.authErrorCode() -> errorLiveData.value = error
                }
            }
        }
    }
}
