/*
 * Gives callers callback-based access to two cash-in repository queries. Each method wraps a
 * repository call in a lambda and passes it, together with the caller's callback, to
 * coroutinesProvider.request. The callback receives a CoroutinesHelpers value.
 */
package app.cashin.usecase

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.nearestcollectionorder.CashInOrderRepo
import com.velrerel.emoneymodule.core.domain.nearestcollectionorder.CashInOrderUseCase

class CashInOrderUseCaseImpl(
    private  val repo: CashInOrderRepo,
    private val coroutinesProvider: CoroutinesProvider
) :
    CashInOrderUseCase {
    /**
     * The repository call runs only when the provider invokes the lambda. This method returns
     * Unit, so its result reaches the caller only through the callback.
     */
    override fun getNearestCollectionOrder(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
            { repo.getNearestCollectionOrder() },
            callback,
        )
    }

    override fun getPendingInstantCashIn(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
            { repo.getPendingInstantCashIn() },
            callback
        )
    }
}
