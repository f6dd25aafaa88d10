/*
 * Exposes three loan queries to callers that use callbacks. Each method hands its repository call
 * to the coroutines provider's request as the block to run. Whatever CoroutinesHelpers value the
 * provider delivers is passed on unchanged to the caller's callback.
 */
package app.emoney.loans

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.loans.listing.LoansRepo
import com.velrerel.emoneymodule.core.domain.loans.listing.LoansUseCase

class LoansUseCaseImpl(
    private val loansRepo: LoansRepo,
    private val coroutinesProvider: CoroutinesProvider
) : LoansUseCase {
    override fun getActiveLoans(currency: String, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({
            loansRepo.getActiveLoans(currency)
        }) {
            callback(it)
        }
    }

    override fun getActiveLoansV2(currency: String, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({
            loansRepo.getActiveLoansV2(currency)
        }) {
            callback(it)
        }
    }

    /**
     * Unlike the two active-loan methods, this takes a payment method rather than a currency and
     * queries the paid-loans notification endpoint.
     */
    override fun getLoansNotification(paymentMethod:String,callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({
            loansRepo.getLoansPaidNotification(paymentMethod)
        }) {
            callback(it)
        }
    }
}
