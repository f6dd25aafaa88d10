/*
 * Holds the state of the M2M review screen. It sends the confirm request through the use case and
 * reports the outcome through loading, error and a one-shot result event. A random transaction id
 * is made at creation and reused across submits until a failure replaces it. As a result, a retry
 * after an error goes out under a fresh id.
 */
package com.velrerel.emoneymodule.platform.view.m2m.review

import androidx.lifecycle.LiveData
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.emoneymodule.core.domain.m2m.M2MUseCase
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import com.velrerel.utility.SingleLiveEvent
import retrofit2.HttpException
import java.util.UUID

class M2MReviewViewModel(
        private val m2MUseCase: M2MUseCase
    ): BaseViewModel() {

    /**
     * The event is private and the result is exposed read-only as LiveData, so only this class can
     * post a NormeTec page result.
     */
    private val resultEvent = SingleLiveEvent<NormeTecPageData>()
    val result: LiveData<NormeTecPageData> get() = resultEvent

    private var transactionId: String = ""

    init {
        generateTransactionId()
    }

    private fun generateTransactionId() {
        transactionId = UUID.randomUUID().toString()
    }

    fun submitTransaction(
        paymentMethod: String,
        serialNumber: String?,
        referenceNumber: String,
        amount: Int,
        reviewedAmount: Double
    ) {
        // loading is set before the call and cleared in both outcome branches.
        loading().value = true

        m2MUseCase.confirmM2MTransaction(
            paymentMethod,
            serialNumber,
            null,
            CashInOperationInitiateRequest(
                referenceNumber,
                amount,
                transactionId,
                reviewedAmount,
                null
            )
        ) {
            when (it) {
                is ErrorResult -> {
                    // A new id is generated on every error, before the error is reported, so the
                    // next submitTransaction sends a different transactionId.
                    generateTransactionId()
                    loading().value = false
                    val error = it.error
                    if (error is HttpException) {
                        // Only an HTTP error whose code matches the session-expired code goes to
                        // handleHttpError and returns without setting error(). Every other error,
                        // HTTP or not, lands in error().
                        if (error.code() == AuthErrorCodes.sessionExpiredCode()) {
                            handleHttpError(error)
                            return@confirmM2MTransaction
                        }
                    }
                    error().value = it.error
                }

                is Success -> {
                    loading().value = false
                    // The success payload is cast to NormeTecPageData without a check; a payload
                    // of another type would throw ClassCastException inside the callback.
                    resultEvent.value = it.data as NormeTecPageData
                }
            }
        }
    }

    /** An expired session goes where the base screen answers errors (its sign-out). */
    private fun handleHttpError(error: HttpException) = handleError(error)
}
