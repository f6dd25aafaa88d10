/*
 * Marks offers as notified by running the repository call through CoroutinesProvider.request and
 * handing its result straight to the caller's callback.
 */
package offers.notifications.impl

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.offers.OffersRepo
import com.velrerel.emoneymodule.core.domain.offers.notifications.OfferNotificationsUseCase
import app.result2.CoroutinesHelpers

class OfferNotificationsUseCaseImpl(
    private val offersRepo: OffersRepo,
    private val coroutinesProvider: CoroutinesProvider,
) : OfferNotificationsUseCase {
    /**
     * offerIds go through unchanged, so an empty array or repeated ids are not filtered here.
     */
    override fun markOffersAsNotified(offerIds: IntArray, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
            { offersRepo.markOffersAsNotified(offerIds) },
            callback
        )
    }
}
