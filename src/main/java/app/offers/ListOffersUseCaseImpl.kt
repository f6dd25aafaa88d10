/*
 * Gets offers by giving the repository call and the caller's callback to the coroutines provider's
 * request method.
 */
package app.offers

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.offers.OffersRepo
import com.velrerel.emoneymodule.core.domain.offers.listoffers.ListOffersUseCase

class ListOffersUseCaseImpl(
    private val offersRepo: OffersRepo,
    private val coroutinesProvider: CoroutinesProvider
): ListOffersUseCase {
    override fun getOffers(callback: (CoroutinesHelpers) -> Unit) {
        // The repository is called only when request invokes this lambda.
        coroutinesProvider.request({
            offersRepo.getOffers()
        }, callback)
    }
}
