/*
 * Suspending contract to list offers, mark a batch of them as notified by id, and redeem one.
 */
package com.velrerel.emoneymodule.core.data.repo.offers

import com.velrerel.basemodule.domin.offers.models.Offer

interface OffersRepo {
    suspend fun getOffers(): List<Offer>
    suspend fun markOffersAsNotified(offersIds: IntArray)
    suspend fun redeemOffer(offerId: Int)
}
