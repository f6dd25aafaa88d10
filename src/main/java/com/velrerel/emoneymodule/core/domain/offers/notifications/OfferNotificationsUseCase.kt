package com.velrerel.emoneymodule.core.domain.offers.notifications

interface OfferNotificationsUseCase {

    /**
     * Passes several offer ids in one call; the outcome arrives as a BaseResponse.
     */
    fun markOffersAsNotified(offerIds: IntArray, callback: (BaseResponse) -> Unit)
}
