package app.emoney.offers

import com.velrerel.basemodule.models.emoney.offers.Offer
import com.velrerel.emoneymodule.core.data.remote.offers.OffersRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.offers.OffersRepo
import offerfilter.filterOffers
import offermapper.OfferMapper

class OffersRepositoryImpl(
    private val offersRemoteDataSrc: OffersRemoteDataSrc,
    private val offerMapper: OfferMapper
) : OffersRepo {

    /**
     * Filtering runs on the remote models before mapping, so offers it drops are never passed to
     * OfferMapper.toOffer.
     */
    override suspend fun getOffers(): Collection<Offer> {
        return offersRemoteDataSrc
            .getOffers()
            .filterOffers(offerMapper)
            .map(offerMapper::toOffer)
    }

    /**
     * Passes the ids straight through; empty or duplicate ids are left to the remote data source.
     */
    override suspend fun markOffersAsNotified(ids: IntArray) {
        offersRemoteDataSrc.markOffersAsNotified(ids)
    }

    override suspend fun redeemOffer(offerId: Int) {
        offersRemoteDataSrc.redeemOffer(offerId)
    }
}
