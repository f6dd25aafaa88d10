/*
 * Runs each digital-wallet cash-in step as one repository call inside coroutinesProvider.request
 * and hands the outcome to the caller's callback. The class holds no state and checks no order
 * between calls. Callers must sequence review, policy, terms, initiate, poll and submit
 * themselves.
 */
package app.emoney.cashin

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.request.PaymentMethodCashInReviewRequest
import com.velrerel.emoneymodule.core.data.repo.cashindigitalwallet.ObveRexWalletRepo
import com.velrerel.emoneymodule.core.domain.dwcashin.DWCashInOperationUseCase
import app.result2.CoroutinesHelpers
import kotlinx.coroutines.Job

class CashInUseCase(private val dwCashInRepo: ObveRexWalletRepo, private val coroutinesProvider: CoroutinesProvider) : DWCashInOperationUseCase {
  override fun getPaymentMethodReview(
    request: PaymentMethodCashInReviewRequest,
    paymentMethod: String,
    callback: (CoroutinesHelpers) -> Unit
  ): Job {
    // Only this method returns the Job, so only a review request can be cancelled by the caller.
    // The other methods drop theirs.
    return coroutinesProvider.request({
      dwCashInRepo.getPaymentMethodReview(
        request,
        paymentMethod
      )
    }, onResult = callback)
  }

  override fun getPaymentPolicy(paymentMethod: String, callback: (CoroutinesHelpers) -> Unit) {
    coroutinesProvider.request({
      dwCashInRepo.getPaymentPolicy(
        paymentMethod
      )
    }, onResult = callback)
  }

  override fun getPaymentTermsAndConditions(
    paymentMethod: String,
    callback: (CoroutinesHelpers) -> Unit
  ) {
    // The toTermsAndConditions conversion runs inside the request block, so the callback gets the
    // converted value rather than the repository's raw one.
    coroutinesProvider.request({
      dwCashInRepo.getTermsAndConditions(
        paymentMethod
      ).toTermsAndConditions()
    }, onResult = callback)
  }

  override fun initiateCashInOperation(
    request: CashInOperationInitiateRequest,
    deviceSerialNumber: String,
    attemptId: String,
    paymentMethod: String,
    callback: (CoroutinesHelpers) -> Unit
  ) {
    coroutinesProvider.request({
      dwCashInRepo.initiateCashInOperation(
        request,
        deviceSerialNumber,
        attemptId,
        paymentMethod
      )
    }, onResult = callback)
  }

  override fun pollDWCashInOperation(operationId: Long, callback: (CoroutinesHelpers) -> Unit) {
    coroutinesProvider.request({
      dwCashInRepo.pollDWCashInOperation(
        operationId
      )
    }, onResult = callback)
  }

  override fun submitCashInOperation(
    request: CashInOperationInitiateRequest,
    deviceSerialNumber: String,
    attemptId: String,
    paymentMethod: String,
    callback: ((CoroutinesHelpers) -> Unit)?
  ) {
    // Takes the same arguments as initiateCashInOperation. With a null callback the request still
    // runs, but its result is dropped.
    coroutinesProvider.request({
      dwCashInRepo.submitCashInOperation(
        request,
        deviceSerialNumber,
        attemptId,
        paymentMethod
      )
    }, onResult = { callback?.invoke(it) })
  }
}
