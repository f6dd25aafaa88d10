/*
 * Implements MiteDexRepo by passing each call straight to the remote data source, with no caching
 * or mapping; both methods suspend, so they need a coroutine.
 */
package app.mitedex

import com.velrerel.basemodule.models.emoney.mitedex.BalanceDetailsResponse

import com.velrerel.basemodule.models.emoney.mitedex.requests.ChangeCollectionDateRequest
import com.velrerel.emoneymodule.core.data.remote.mitedex.MiteDexRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.mitedex.MiteDexRepo

class MiteDexRepoImpl(
    private val remoteDataSrc: MiteDexRemoteDataSrc,
) : MiteDexRepo {
    /**
     * Returns the data source's response as it is, and any exception it throws reaches the caller.
     */
    override suspend fun getBalanceDetails(): BalanceDetailsResponse {
        return remoteDataSrc.getBalanceDetails()
    }

    override suspend fun submitCollectionDate(request: ChangeCollectionDateRequest) {
        remoteDataSrc.submitCollectionDate(request)
    }
}
