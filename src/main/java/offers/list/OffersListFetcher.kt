/*
 * Loads one page of offers from the offers repository on the dispatcher's IO context.
 */
package offers.list

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.talabatbase.domain.repositories.OffersRepo
import kotlinx.coroutines.withContext

class OffersListFetcher(
    private val dispatcher: BaseCoroutineDispatcher,
    private val offersRepo: OffersRepo,
) {
    /**
     * withContext suspends the caller and returns the repo's result.
     */
    suspend fun fetchOffers(page: Int,pageSize:Int) = withContext(dispatcher.io()) {
        offersRepo.getOffersList(page, pageSize)
    }
}
