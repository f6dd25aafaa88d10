/*
 * Passes three e-money requests on to the repository, each wrapped in the coroutines provider's
 * request call, which is given the callback to report the outcome. Every method hands the request
 * id and request body through unchanged, so the use case adds no checks or mapping of its own.
 */
package app.selnorel

import callback.ResultCallback
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.request.BalanceInquiryRequest
import com.velrerel.basemodule.models.emoney.request.SelnoRelRequest
import com.velrerel.emoneymodule.core.data.repo.selnorel.SelnoRelRepo
import com.velrerel.emoneymodule.core.domain.selnorel.SelnoRelUseCase

internal class SelnoRelUseCaseImpl(
    private val selnoRelRepo: SelnoRelRepo,
    private val coroutinesProvider: CoroutinesProvider
) : SelnoRelUseCase {
    /**
     * Returns nothing, so the caller sees the result only through the callback.
     */
    override fun balanceInquiry(
        requestId: Int,
        balanceInquiryRequest: BalanceInquiryRequest,
        callback: ResultCallback
    ) {
        // The lambda is handed to the provider rather than run here, so the repository call
        // happens wherever and whenever the provider runs it.
        coroutinesProvider.request({
            selnoRelRepo.balanceInquiry(requestId, balanceInquiryRequest)
        }, callback)
    }

    override fun selnoRel(
        requestId: Int,
        selnoRelRequest: SelnoRelRequest,
        callback: ResultCallback
    ) {
        coroutinesProvider.request({
            selnoRelRepo.selnoRel(requestId, selnoRelRequest)
        }, callback)
    }

    override fun businessPaymentsSelnoRel(
        requestId: Int,
        selnoRelRequest: SelnoRelRequest,
        callback: ResultCallback
    ) {
        // This uses the same request type as selnoRel but a separate repository method for
        // business payments.
        coroutinesProvider.request({
            selnoRelRepo.businessPaymentsSelnoRel(requestId, selnoRelRequest)
        }, callback)
    }

}
