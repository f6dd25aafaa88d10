/*
 * Forwards digital-wallet cash-in calls from the ObveRexWalletRemoteDataSrc contract to
 * ObveRexWalletApiInterface, renaming deviceSerialNumber to serialNumber and value to
 * paymentMethod. There is no try/catch, so any api exception reaches the caller unchanged. The
 * class keeps no state between initiate, poll and submit, so the caller must carry any id or
 * attemptId that links them. The only branching is in the payment-method review.
 */
package com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet

import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.request.PaymentMethodCashInReviewRequest
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType

class ObveRexWalletRemoteDataSrcImpl(
    private val api: ObveRexWalletApiInterface
) : ObveRexWalletRemoteDataSrc {

    /**
     * Initiate and submit take identical arguments and differ only in which api method they call.
     */
    override suspend fun initiateCashInOperation(
        request: CashInOperationInitiateRequest,
        deviceSerialNumber: String,
        attemptId: String,
        paymentMethod: String
    ) =
        api.initiateCashInOperation(
            request = request,
            serialNumber = deviceSerialNumber,
            attemptId = attemptId,
            paymentMethod = paymentMethod
        )

    /**
     * Polls by numeric operation id alone, with no check that the id came from an earlier
     * initiate.
     */
    override suspend fun pollDWCashInOperation(id: Long) = api.pollDWCashInOperation(id)

    override suspend fun submitCashInOperation(
        request: CashInOperationInitiateRequest,
        deviceSerialNumber: String,
        attemptId: String,
        paymentMethod: String
    ) = api.submitCashInOperation(
        request = request,
        serialNumber = deviceSerialNumber,
        attemptId = attemptId,
        paymentMethod = paymentMethod
    )

    override suspend fun getUpgWallets() = api.getUpgWallets()

    override suspend fun getTermsAndConditions(value: String) =
        api.getTermsAndConditions(paymentMethod = value)

    override suspend fun getPaymentPolicy(value: String) = api.getPaymentPolicy(value)

    // M2M and bank transfer payment methods are reviewed through the V2 endpoint
    override suspend fun getPaymentMethodReview(request: PaymentMethodCashInReviewRequest, value: String) =
        when (PaymentMethodType.values().firstOrNull {
            // Matching ignores case, and if two entries shared a value the first declared would
            // win. A string that matches no entry gives null, which falls to the else branch.
            it.value.equals(value, ignoreCase = true)
        }) {
            // The caller's original string, not the enum's own value, is forwarded as
            // paymentMethod.
            PaymentMethodType.M2M, PaymentMethodType.BANK_TRANSFER -> api.getPaymentMethodReviewPage(
                request = request,
                paymentMethod = value
            )

            else -> api.getPaymentMethodReview(request = request, paymentMethod = value)
        }
}
