/*
 * Builds the offer notification summary from remote offers after filterOffers. It derives the
 * shown list, an unseen count and two flags from that one filtered list.
 */
package app.offers2

import com.velrerel.basemodule.data.repo.remoteconfigs.offers.FintechOffersNotificationsRepo
import com.velrerel.basemodule.domin.offers.models.OfferNotifications
import app.offers.filter.filterOffers
import app.offers3.OfferMapper
import com.velrerel.emoneymodule.core.data.remote.offers.OffersRemoteDataSrc

class FintechOffersNotificationsRepositoryImpl(
    private val offersRemoteDataSrc: OffersRemoteDataSrc,
    private val offerMapper: OfferMapper,
) : FintechOffersNotificationsRepo {

    override suspend fun getOffersNotifications(): OfferNotifications {
        // The remote source is called once, and every value below is derived from this list.
        val offerEntities = offersRemoteDataSrc.getOffers()
            .filterOffers(offerMapper)

        // Only unseen offers that are not yet achieved are shown; the flags and count use all offers
        val notificationOffers = offerEntities
            .filter { it.status != "ACHIEVED" && it.isSeen == false }
            .map(offerMapper::toOffer)
        // This is true only for an offer that is not achieved and has been neither notified nor
        // seen, so an unseen offer that was already notified is listed but does not set it.
        val hasNewNotification = offerEntities.any { it.status != "ACHIEVED" && it.isNotified == false && it.isSeen == false }
        // Achieved offers count too: two unseen offers, one of them achieved, give a count of 2
        // but only one listed offer.
        val newNotificationsCount = offerEntities.count { it.isSeen == false }
        val hasNotificationAchievedStatus =
            offerEntities.any { it.status == "ACHIEVED" }

        return OfferNotifications(
            notificationOffers,
            newNotificationsCount,
            hasNewNotification,
            hasNotificationAchievedStatus
        )
    }
}
