/*
 * Bridges the fintech offers-notifications repository to callback-style callers: the single method
 * wraps getOffersNotifications in a lambda and passes it, together with the callback, to
 * CoroutinesProvider.request, keeping no state between calls.
 */
package offers

import app.result2.CoroutinesHelpers

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.data.repo.remoteconfigs.offers.FintechOffersNotificationsRepo
import com.velrerel.basemodule.domin.offers.notifications.FintechOfferNotificationsUseCase

class OffersNotificationsUseCaseImpl(
    private val offersRepo: FintechOffersNotificationsRepo,
    private val coroutinesProvider: CoroutinesProvider
) : FintechOfferNotificationsUseCase {

    /**
     * The callback receives the repository call's result as CoroutinesHelpers.
     */
    override fun getOffersNotifications(callback: (CoroutinesHelpers) -> Unit) {
         coroutinesProvider.request({
            offersRepo.getOffersNotifications()
        }, callback)
    }

}
