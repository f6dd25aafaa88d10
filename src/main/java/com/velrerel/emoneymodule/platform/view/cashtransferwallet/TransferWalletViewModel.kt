/*
 * Runs a wallet transfer screen. It submits a reviewed transaction, cancels a transfer, confirms a
 * cash-in or polls cash-out status through two use cases, and each use case hands its result to a
 * private handler. Handlers mostly clear the shared loading flag and report through one-shot
 * events or the base failure value. Only the submission result fills transferSettings.
 */
package com.velrerel.emoneymodule.platform.view.cashtransferwallet

import network.HttpErrorException
import transaction.TransactionStatus
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.WalletTransferSettings
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import com.velrerel.emoneymodule.core.domain.confirmtransaction.ConfirmTransactionUseCase
import com.velrerel.emoneymodule.core.domain.wallettransfer.WalletTransferUseCase
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

class TransferWalletViewModel(private val walletTransferUseCase: WalletTransferUseCase, private val confirmTransactionUseCase: ConfirmTransactionUseCase) : BaseViewModel() {


    companion object

    var transactionDetails: TransactionDetails? = null
    var transferSettings: WalletTransferSettings? = null
    var pending: Boolean = false
    /**
     * Fired only when confirming a cash-in fails with a session-expired HTTP error.
     */
    val cancelEvent = SingleLiveEvent<Any?>()
    /**
     * Carries TransactionDetails after a cancel, a confirmed cash-in, or a polled cash-out that
     * ended in either SUCCESS or FAILED.
     */
    val successEvent = SingleLiveEvent<Any?>()
    val detailsEvent = SingleLiveEvent<Any?>()
    /**
     * Fired when polling hits a session-expired error; loading is left as it was in that case.
     */
    val retryEvent = SingleLiveEvent<Any?>()

    /**
     * Polling stops only on a SUCCESS or FAILED status (compared ignoring case) or a
     * session-expired error. Any other result, including an error already pushed to failure, falls
     * through and schedules another poll. A PENDING-style status therefore repeats every 10
     * seconds for as long as scope lives.
     */
    private fun onPollCashOutResult(transactionId: Long, result: CoroutinesHelpers) {
        if (result is Success) {
            // The cast throws if the use case returns anything other than TransactionDetails.
            val resultTransactionDetails = result.data as TransactionDetails
            if(resultTransactionDetails.status.equals(TransactionStatus.SUCCESS.value, true)) {
                loading.value = false
                successEvent.value = resultTransactionDetails
                return
            } else if (resultTransactionDetails.status.equals(TransactionStatus.FAILED.value, true)) {
                loading.value = false
                successEvent.value = resultTransactionDetails
                return
            }
        } else if (result is ErrorResult) {
            val error = result.error
            if (error is HttpErrorException &&  error.code == AuthErrorCodes.SESSION_EXPIRED.code()) {
                retryEvent.call()
                return
            }
            failure().value = error
        }
        // Not finished yet: poll the status again after 10 seconds
        scope.launch {
            delay(10000)
            pollCashOut(transactionId)
        }
    }

    private fun onTransferSettingsResult(result: CoroutinesHelpers) {
        loading.value = false
        if (result is Success) {
            val transactionDetails = result.data as TransactionDetails
            // Missing fields get defaults. A null ussd becomes an empty string and a null timeout
            // becomes 30, so details with timeoutInSeconds = null yield settings with 30 seconds.
            transferSettings = WalletTransferSettings(transactionDetails.ussd?:"", transactionDetails.timeoutInSeconds?:30)
            detailsEvent.value = transactionDetails
        } else if (result is ErrorResult) {
            failure().value = result.error
        }
    }

    private fun onCancelResult(result: CoroutinesHelpers) {
        loading.value = false
        if (result is Success) {
            val transactionDetails = result.data as TransactionDetails
            successEvent.value = transactionDetails
        } else if (result is ErrorResult) {
            failure().value = result.error
        }
    }

    private fun onConfirmCashInResult(result: CoroutinesHelpers) {
        loading.value = false
        if (result is Success) {
            val transactionDetails = result.data as TransactionDetails
            successEvent.value = transactionDetails
        } else if (result is ErrorResult) {
            val error = result.error
            if(error is HttpErrorException && error.code == AuthErrorCodes.SESSION_EXPIRED.code()) {
                cancelEvent.call()
            } else {
                failure().value = error
            }
        }
    }

    /**
     * Each call makes a fresh random UUID, so repeated submissions never share a request id.
     */
    private fun generateRequestId() = UUID.randomUUID().toString()

    fun pollCashOut(transactionId: Long) {
        walletTransferUseCase.pollCashOutStatus(transactionId) { result ->
            onPollCashOutResult(transactionId, result)
        }
    }

    /**
     * Null serialNumber or attemptId is sent as an empty string. Loading stays true until
     * onTransferSettingsResult clears it.
     */
    fun submitTransaction(dalreRoId: Int, reviewTransactionRequest: ReviewTransactionRequest, serialNumber: String?, attemptId: String?) {
        loading.value = true
        confirmTransactionUseCase.confirmTransaction(dalreRoId, generateRequestId(), reviewTransactionRequest, serialNumber.orEmpty(), attemptId.orEmpty()) { result ->
            onTransferSettingsResult(result)
        }
    }

    /**
     * Loading is cleared in onCancelResult whatever the outcome.
     */
    fun cancelTransfer(transactionId: Long) {
        loading.value = true
        walletTransferUseCase.cancelOperation(transactionId) {
            onCancelResult(it)
        }
    }

    /**
     * On an expired session the handler fires cancelEvent rather than reporting a failure.
     */
    fun confirmCashIn(transactionId: Long) {
        loading.value = true
        walletTransferUseCase.confirmCashInOperation(transactionId) {
            onConfirmCashInResult(it)
        }
    }
}
