/*
 * Passes every repository call to the remote source with its arguments unchanged. Terms and
 * payment policy must come back non-null, and a submitted operation is mapped. The other results
 * pass through exactly as the remote returns them, nulls included.
 */
package obverex

import app.cashin3.NormeTecPageMapper
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.request.PaymentMethodCashInReviewRequest
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.cashindigitalwallet.ObveRexWalletRepo

/**
 * The payment-method (digital wallet, M2M, bank transfer) repository: each call goes to the remote
 * source; a submitted operation comes back as the final page's data.
 */
class ObveRexWalletRepoImpl(private val remote: ObveRexWalletRemoteDataSrc) : ObveRexWalletRepo {

    override suspend fun getDigitalWallets() = remote.getUpgWallets()

    /**
     * requireNotNull turns a null answer into an IllegalArgumentException, so callers get either a
     * value or an exception.
     */
    override suspend fun getTermsAndConditions(paymentMethod: String) =
        requireNotNull(remote.getTermsAndConditions(paymentMethod))

    override suspend fun getPaymentPolicy(paymentMethod: String) =
        requireNotNull(remote.getPaymentPolicy(paymentMethod))

    override suspend fun getPaymentMethodReview(request: PaymentMethodCashInReviewRequest, paymentMethod: String) =
        remote.getPaymentMethodReview(request, paymentMethod)

    /**
     * Initiate and submit take the same four arguments.
     */
    override suspend fun initiateCashInOperation(
        request: CashInOperationInitiateRequest,
        deviceSerialNumber: String,
        attemptId: String,
        paymentMethod: String
    ) = remote.initiateCashInOperation(request, deviceSerialNumber, attemptId, paymentMethod)

    /**
     * A null answer stays null; otherwise a new NormeTecPageMapper converts it.
     */
    override suspend fun submitCashInOperation(
        request: CashInOperationInitiateRequest,
        deviceSerialNumber: String,
        attemptId: String,
        paymentMethod: String
    ) = remote.submitCashInOperation(request, deviceSerialNumber, attemptId, paymentMethod)
        ?.let { NormeTecPageMapper().map(it) }

    /**
     * Polling takes only the request id, not the payment method the other calls pass.
     */
    override suspend fun pollDWCashInOperation(requestId: Long) = remote.pollDWCashInOperation(requestId)
}
