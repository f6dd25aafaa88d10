package com.velrerel.basemodule.domin.offers.notifications

import com.velrerel.basemodule.domin.offers.models.OfferNotifications

/**
 * Results are delivered through the callback rather than returned.
 */
interface FintechOfferNotificationsUseCase {
    fun getOffersNotifications(callback: (OfferNotifications) -> Unit)
}
