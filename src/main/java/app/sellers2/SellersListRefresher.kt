/*
 * Refreshes the seller list for an entity type through the repository on the dispatcher's io()
 * context and returns the resulting sort models. The caller suspends until the repository call
 * ends.
 */
package app.sellers2

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import kotlinx.coroutines.withContext
import od.SellersListRepository

class SellersListRefresher(
    private val repo: SellersListRepository,
    private val dispatcher: BaseCoroutineDispatcher
) {
    suspend fun refreshSellersList(type: SellersListEntityType): List<SortModel> {
        return withContext(dispatcher.io()) {
            repo.refreshSellersList(type)
        }
    }
}
