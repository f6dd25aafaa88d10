/*
 * Requests offer notifications and delivers the outcome through the callback it is given.
 */
package com.velrerel.basemodule.domin.offers.notifications

import app.result2.CoroutinesHelpers

import com.velrerel.basemodule.domin.offers.models.OfferNotifications

interface FintechOfferNotificationsUseCase {
    fun getOffersNotifications(callback: (CoroutinesHelpers) -> Unit)
}
