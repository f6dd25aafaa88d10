/*
 * Builds a seller list request body from the entity type, open cart ids, page and extras. It then
 * hands the repository call to the coroutine provider, which delivers the outcome to the caller's
 * callback.
 */
package app.sellers2

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.marketplace.platform.view.core.data.models.requests.SellersListBody
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import app.result2.CoroutinesHelpers
import od.SellersListRepository

class SellersListRequester(
    private val repo: SellersListRepository,
    private val coroutines: CoroutinesProvider
) {
    fun requestSellersList(
        requestId: Int,
        sellersListEntityType: SellersListEntityType,
        page: Int?,
        openCartIds: List<Int>,
        extras: List<Int>?,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // Arguments are passed by position: type, cart ids, page, extras. Page and extras may be
        // null.
        val body = SellersListBody(
            sellersListEntityType,
            openCartIds,
            page,
            extras
        )
        coroutines.request(
            {
                repo.requestSellersList(requestId, body)
            },
            { notifyCallback(callback, it) }
        )
    }

    /**
     * Forwards the provider's result unchanged.
     */
    private fun notifyCallback(
        callback: (CoroutinesHelpers) -> Unit,
        it: CoroutinesHelpers
    ) {
        callback.invoke(it)
    }
}
