/*
 * Serves offers from the remote data source: getOffers filters the raw list with filterOffers and
 * then converts it with OfferMapper, while notification and redemption calls are forwarded
 * unchanged.
 */
package app.emoney.offers

import com.velrerel.basemodule.domin.offers.models.Offer
import com.velrerel.emoneymodule.core.data.remote.offers.OffersRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.offers.OffersRepo
import app.offers.filter.filterOffers
import app.offers3.OfferMapper

class OffersRepositoryImpl(
    private val offersRemoteDataSrc: OffersRemoteDataSrc,
    private val offerMapper: OfferMapper
) : OffersRepo {

    /**
     * Filtering runs before mapping, so toOffer only sees items that filterOffers keeps, and both
     * steps share one OfferMapper.
     */
    override suspend fun getOffers(): List<Offer> {
        return offersRemoteDataSrc
            .getOffers()
            .filterOffers(offerMapper)
            .map(offerMapper::toOffer)
    }

    override suspend fun markOffersAsNotified(ids: IntArray) {
        offersRemoteDataSrc.markOffersAsNotified(ids)
    }

    override suspend fun redeemOffer(offerId: Int) {
        offersRemoteDataSrc.redeemOffer(offerId)
    }
}
