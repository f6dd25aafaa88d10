/*
 * Offers repository that forwards each request to the remote data source. It reads the user type
 * from local storage on every call, so a changed user type applies from the next request on.
 * Results and thrown exceptions come back unchanged.
 */
package app.offers.impl

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.offermodule.core.data.models.offers.FlashOfferResponse
import com.velrerel.offermodule.core.data.models.offers.FlashOfferV2
import com.velrerel.offermodule.core.data.models.target.TargetOffer
import com.velrerel.offermodule.core.data.remote.offers.OffersRemoteDataSource
import com.velrerel.offermodule.core.data.repo.offers.OffersRepository

class OffersRepositoryImpl(
        private val remoteDataSource: OffersRemoteDataSource,
        private val localDataSource: LocalDataSource
) : OffersRepository {
    override suspend fun getFlashOffers(limit: Int): ApiResponse<FlashOfferResponse> {
        return remoteDataSource.getFlashOffers(limit, localDataSource.getUserType())
    }

    /**
     * cacheEnabled is passed through as given; this class keeps no cache of its own.
     */
    override suspend fun getFlashOfferDetails(id: Int, cacheEnabled: Boolean): FlashOfferV2 {
        return remoteDataSource.getFlashOfferDetails(id, localDataSource.getUserType(), cacheEnabled)
    }

    override suspend fun getTargetOffers(): List<TargetOffer> {
        return remoteDataSource.getTargetOffers(localDataSource.getUserType())
    }
}
