package offers

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.data.repo.remoteconfigs.offers.FintechOffersNotificationsRepo
import com.velrerel.basemodule.domin.offers.notifications.FintechOfferNotificationsUseCase

/**
 * Adapts the repository's suspend call to a callback API; the coroutine scope and dispatcher come
 * from the injected CoroutinesProvider.
 */
class OffersNotificationsUseCaseImpl(
    private val offersRepo: FintechOffersNotificationsRepo,
    private val coroutinesProvider: CoroutinesProvider
) : FintechOfferNotificationsUseCase {

    /**
     * The callback receives whatever OperationState the repository returns, unchanged.
     */
    override fun getOffersNotifications(callback: (OperationState<*>) -> Unit) {
         coroutinesProvider.request({
            offersRepo.getOffersNotifications()
        }, callback)
    }

}
