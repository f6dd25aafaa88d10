/*
 * Gets offer cart progress from the remote source for two request types, OfferCartProgressRequest
 * and OfferBundlesCartProgressRequest. Both overloads add the user type that the local data source
 * holds.
 */
package offer.cartprogress

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.offermodule.core.data.models.offers.OfferBundlesCartProgressRequest
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgress
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgressRequest
import com.velrerel.offermodule.core.data.remote.offerCartProgress.OfferCartProgressRemoteDataSrc
import com.velrerel.offermodule.core.data.repo.offerCartProgress.OfferCartProgressRepository

class OfferCartProgressRepositoryImpl(
    private val remoteDataSrc: OfferCartProgressRemoteDataSrc, private val localDataSource: LocalDataSource
) : OfferCartProgressRepository {


    /**
     * The user type is read from the local data source on every call rather than cached, so a
     * change to the stored type applies to the next request.
     */
    override suspend fun getOfferCartProgress(request: OfferCartProgressRequest): OfferCartProgress = remoteDataSrc.getOfferCartProgress(request, userType = localDataSource.getUserType())
    /**
     * This is the bundle overload. It differs from the one above only in its request type, and
     * both return OfferCartProgress.
     */
    override suspend fun getOfferCartProgress(request: OfferBundlesCartProgressRequest): OfferCartProgress = remoteDataSrc.getOfferCartProgress(request, userType = localDataSource.getUserType())
}
