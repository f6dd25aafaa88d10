/*
 * Fetches the current discount offer from the home repository, running the suspending call on the
 * dispatcher's IO context and returning its result to the caller.
 */
package home.discount

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homemodule.core.domain.home.repo.HomeRepository
import kotlinx.coroutines.withContext

class DiscountOfferLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val homeRepository: HomeRepository
) {
    suspend fun loadDiscountOffer() = withContext(dispatcher.io()) {
        homeRepository.getCurrentDiscountOffer()
    }
}
