/*
 * Exposes the cash request operations of CashRequestRepo through callbacks. Each method wraps its
 * repository call in a lambda and hands it, together with the caller's ResultCallback, to
 * coroutinesProvider.request. The methods return nothing, so any result or failure can only reach
 * the caller through that callback.
 */
package app.emoney.cashrequest

import callback.ResultCallback
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.request.ConfirmCashRequest
import com.velrerel.basemodule.models.emoney.request.ReviewCashInV2Request
import com.velrerel.emoneymodule.core.data.repo.cashrequest.CashRequestRepo
import com.velrerel.emoneymodule.core.domain.cashrequest.CashRequestUseCase

internal class CashRequestUseCaseImpl(
    private val cashRequestRepo: CashRequestRepo,
    private val coroutinesProvider: CoroutinesProvider
) : CashRequestUseCase {

    override fun getCollectionDates(requestId: Int, callback: ResultCallback) {
        coroutinesProvider.request(
            { cashRequestRepo.getCollectionDates(requestId) },
            callback
        )
    }

    /**
     * Takes only the request id. The overload below sends a full ReviewCashInV2Request instead,
     * and both reach the repository method of the same name.
     */
    override fun reviewCashRequest(requestId: Int, callback: ResultCallback) {
        coroutinesProvider.request(
            { cashRequestRepo.reviewCashRequest(requestId) },
            callback
        )
    }

    override fun reviewCashRequest(request: ReviewCashInV2Request, callback: ResultCallback) {
        coroutinesProvider.request(
            { cashRequestRepo.reviewCashRequest(request) },
            callback
        )
    }

    /**
     * Both references are forwarded to the repository unchanged and in the same order, so swapping
     * the arguments changes what the repository receives.
     */
    override fun confirmCashRequest(
        confirmCashRequest: ConfirmCashRequest,
        firstReference: String,
        secondReference: String,
        callback: ResultCallback
    ) {
        coroutinesProvider.request(
            { cashRequestRepo.confirmCashRequest(confirmCashRequest, firstReference, secondReference) },
            callback
        )
    }

    /**
     * Follows the same flow as confirmCashRequest, adds a currency, and routes the call to the
     * repository's V2 method.
     */
    override fun confirmCashRequestV2(
        confirmCashRequest: ConfirmCashRequest,
        firstReference: String,
        secondReference: String,
        currency: String,
        callback: ResultCallback
    ) {
        coroutinesProvider.request(
            {
                cashRequestRepo.confirmCashRequestV2(
                    confirmCashRequest,
                    firstReference,
                    secondReference,
                    currency
                )
            },
            callback
        )
    }
}
