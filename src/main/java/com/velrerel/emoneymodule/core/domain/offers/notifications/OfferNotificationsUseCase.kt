package com.velrerel.emoneymodule.core.domain.offers.notifications

import app.result2.CoroutinesHelpers

interface OfferNotificationsUseCase {

    /**
     * Passes several offer ids in one call; the outcome arrives as a CoroutinesHelpers.
     */
    fun markOffersAsNotified(offerIds: IntArray, callback: (CoroutinesHelpers) -> Unit)
}
