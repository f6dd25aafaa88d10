/*
 * Suspending contract for digital-wallet cash-in: listing UpgWallet entries, then, per payment
 * method, fetching terms, payment policy and a review, and initiating or submitting a cash-in
 * operation. Initiate and submit take the same request, device serial number, attempt id and
 * payment method. Initiate yields a CashInOperationInitiateResponse and submit yields
 * NormeTecPageData, and both may return null. Polling here takes a non-null request id.
 */
package com.velrerel.emoneymodule.core.data.repo.cashindigitalwallet

import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.basemodule.models.emoney.PaymentPolicyResponse
import com.velrerel.basemodule.models.emoney.cashindigitalwallet.UpgWallet
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.request.PaymentMethodCashInReviewRequest
import com.velrerel.basemodule.models.emoney.response.CashInOperationInitiateResponse
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import com.velrerel.basemodule.models.emoney.response.TermsAndConditionsResponse
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData

interface ObveRexWalletRepo {
    suspend fun getDigitalWallets(): List<UpgWallet>
    suspend fun getTermsAndConditions(paymentMethod: String): TermsAndConditionsResponse
    suspend fun getPaymentPolicy(paymentMethod: String): PaymentPolicyResponse
    /**
     * The review is nullable, so callers must handle a missing result.
     */
    suspend fun getPaymentMethodReview(
        request: PaymentMethodCashInReviewRequest,
        paymentMethod: String
    ): CashInReviewResponse?

    suspend fun initiateCashInOperation(
        request: CashInOperationInitiateRequest,
        deviceSerialNumber: String,
        attemptId: String,
        paymentMethod: String
    ): CashInOperationInitiateResponse?

    suspend fun submitCashInOperation(
        request: CashInOperationInitiateRequest,
        deviceSerialNumber: String,
        attemptId: String,
        paymentMethod: String
    ): NormeTecPageData?

    suspend fun pollDWCashInOperation(requestId: Long): PollDWCashInOperationResponse
}
