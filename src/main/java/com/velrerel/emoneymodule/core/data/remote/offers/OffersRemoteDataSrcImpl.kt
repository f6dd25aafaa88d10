/*
 * Forwards offer calls to OffersApiInterface unchanged, except that it flattens the notified ids
 * into one path segment.
 */
package com.velrerel.emoneymodule.core.data.remote.offers

import com.velrerel.basemodule.models.emoney.offers.OfferEntity

class OffersRemoteDataSrcImpl(apiInterface: OffersApiInterface) : OffersRemoteDataSrc {
    private val api = apiInterface
    override suspend fun getOffers(): List<OfferEntity> {
        return api.getOffers()
    }

    override suspend fun markOffersAsNotified(offersIds: IntArray) {
        // For example, the ids [3, 7, 12] are sent as the segment "3,7,12".
        api.markOffersAsNotified(offersIds.joinToString(","))
    }

    override suspend fun redeemOffer(offerId: Int) {
        api.redeemOffer(offerId)
    }
}
