/*
 * Offer operations for callers, which take the notified offer ids as an IntArray instead of a
 * preformatted string.
 */
package com.velrerel.emoneymodule.core.data.remote.offers

import com.velrerel.basemodule.models.emoney.offers.OfferEntity

interface OffersRemoteDataSrc {
    suspend fun getOffers(): List<OfferEntity>

    suspend fun markOffersAsNotified(offersIds: IntArray)

    suspend fun redeemOffer(offerId: Int)
}
