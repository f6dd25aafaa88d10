/*
 * Fetches the seller segment list for an entity type by running the repository's load call on the
 * dispatcher's io() context. The suspended caller then gets that list back.
 */
package app.sellers2

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel
import kotlinx.coroutines.withContext
import od.SellersListRepository

class SellersListLoader(
    private val repo: SellersListRepository,
    private val dispatcher: BaseCoroutineDispatcher
) {
    suspend fun loadSellersList(type: SellersListEntityType): List<SellerSegmentUiModel> {
        // The caller suspends until the block finishes, then resumes in its own context.
        return withContext(dispatcher.io()) {
            repo.loadSellersList(type)
        }
    }
}
