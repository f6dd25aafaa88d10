/*
 * Exposes balance-details lookup and collection-date submission through callbacks. Each method
 * wraps the matching repository call in a lambda and hands it, with the caller's callback, to
 * coroutinesProvider.request, which delivers a CoroutinesHelpers result.
 */
package emoney.mitedex

import app.result2.CoroutinesHelpers

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.mitedex.requests.ChangeCollectionDateRequest
import com.velrerel.emoneymodule.core.data.repo.mitedex.MiteDexRepo
import com.velrerel.emoneymodule.core.domain.mitedex.MiteDexUseCase

class MiteDexUseCaseImpl(
    private val repo: MiteDexRepo,
    private val coroutinesProvider: CoroutinesProvider
) :
    MiteDexUseCase {
    override fun getBalanceDetails(callback: (result: CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({ repo.getBalanceDetails() }, callback)
    }

    override fun submitCollectionDate(
        request: ChangeCollectionDateRequest,
        callback: (result: CoroutinesHelpers) -> Unit
    ) {
        // The lambda captures the request, so the repository receives that same object whenever
        // the provider invokes it.
        coroutinesProvider.request({ repo.submitCollectionDate(request) }, callback)
    }
}
