package app.offers.impl

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.offermodule.core.data.remote.offers.OffersRemoteDataSource
import com.velrerel.offermodule.core.data.repo.offers.OffersRepository

class OffersRepositoryImpl(
        private val remoteDataSource: OffersRemoteDataSource,
        private val localDataSource: LocalDataSource
) : OffersRepository {
    /**
     * Each call reads the user type from local storage at request time, so a change of user type
     * applies from the next request.
     */
    override suspend fun getFlashOffers(limit: Int): Any {
        return remoteDataSource.getFlashOffers(limit, localDataSource.getUserType())
    }

    override suspend fun getFlashOfferDetails(id: Int, cacheEnabled: Boolean): Any {
        return remoteDataSource.getFlashOfferDetails(id, localDataSource.getUserType(), cacheEnabled)
    }

    override suspend fun getTargetOffers(): Any {
        return remoteDataSource.getTargetOffers(localDataSource.getUserType())
    }
}
