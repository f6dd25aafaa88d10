/*
 * Declares the digital-wallet cash-in calls without the host parameter, and names the device
 * serial number explicitly. The initiate, submit, review, policy and terms results are nullable,
 * while the wallet list and poll results are not.
 */
package com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet

import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.basemodule.models.emoney.PaymentPolicyResponse
import com.velrerel.basemodule.models.emoney.cashindigitalwallet.UpgWallet
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentMethodNormeTecPageDto
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.request.PaymentMethodCashInReviewRequest
import com.velrerel.basemodule.models.emoney.response.CashInOperationInitiateResponse
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import com.velrerel.basemodule.models.emoney.response.TermsAndConditionsResponse

interface ObveRexWalletRemoteDataSrc {

    /**
     * Initiate and submit take identical arguments and differ only in their result type.
     */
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
    ): PaymentMethodNormeTecPageDto?

    suspend fun getPaymentMethodReview(
        request: PaymentMethodCashInReviewRequest,
        paymentMethod: String
    ): CashInReviewResponse?

    suspend fun getPaymentPolicy(paymentMethod: String): PaymentPolicyResponse?

    suspend fun getTermsAndConditions(paymentMethod: String): TermsAndConditionsResponse?

    suspend fun getUpgWallets(): List<UpgWallet>

    /**
     * requestId is non-null, so a caller must have an id in hand before polling.
     */
    suspend fun pollDWCashInOperation(requestId: Long): PollDWCashInOperationResponse
}
