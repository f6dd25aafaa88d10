/*
 * Exposes loan-payment operations to callers that take callbacks instead of suspending. Each of
 * the six methods wraps exactly one matching LoanPaymentRepo call in a lambda and passes it,
 * together with the caller's callback, to CoroutinesProvider.request. The class keeps no state of
 * its own and imposes no order on validation, preview, confirmation or polling calls.
 */
package app.emoney.loan

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.request.LoanPaymentRequest
import com.velrerel.emoneymodule.core.data.repo.loanamount.LoanPaymentRepo
import com.velrerel.emoneymodule.core.domain.loanamount.LoanPaymentUseCase

class LoanPaymentUseCaseImpl(
    private val loanPaymentRepo: LoanPaymentRepo,
    private val coroutinesProvider: CoroutinesProvider
) : LoanPaymentUseCase {

    override fun confirmDigitalWalletLoanPayment(
        loanPaymentRequest: LoanPaymentRequest,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The repository call is wrapped in a lambda rather than made here, so running it is left
        // to CoroutinesProvider.request; the callback gets whatever that request produces.
        coroutinesProvider.request({
            loanPaymentRepo.confirmDigitalWalletLoanPayment(loanPaymentRequest)
        }, callback)
    }

    override fun confirmLoanPayment(
        loanPaymentRequest: LoanPaymentRequest,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutinesProvider.request({
            loanPaymentRepo.confirmLoanPayment(loanPaymentRequest)
        }, callback)
    }

    override fun getDigitalPaymentLoanValidation(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({
            loanPaymentRepo.getDigitalPaymentLoanValidation()
        }, callback)
    }

    /**
     * amount is forwarded unchanged with no range or sign check, so zero, negative or non-finite
     * values reach the repository as given.
     */
    override fun getLoanPaymentPreview(amount: Double, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({
            loanPaymentRepo.getLoanPaymentPreview(amount)
        }, callback)
    }

    override fun getValidationAmounts(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({
            loanPaymentRepo.getValidationAmounts()
        }, callback)
    }

    /**
     * Each call hands over one pollDigitalWalletLoanPayment request for the given id; any repeated
     * polling must come from the caller.
     */
    override fun pollDigitalWalletLoanPayment(id: Long, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({
            loanPaymentRepo.pollDigitalWalletLoanPayment(id)
        }, callback)
    }

}
