package com.velrerel.basemodule.data.repo.remoteconfigs.offers

import com.velrerel.basemodule.domin.offers.models.OfferNotifications

/** The retailer's e-money offers as the new-offer popup and the offers badge need them. */
interface FintechOffersNotificationsRepo {
    suspend fun getOffersNotifications(): OfferNotifications
}
