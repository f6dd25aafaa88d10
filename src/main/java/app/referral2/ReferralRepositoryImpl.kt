/*
 * Implements referral submission by delegating each setReferral request to the remote data source,
 * adding no caching, mapping or error handling of its own.
 */
package app.referral2

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.core.data.models.requests.ReferralRequest
import com.velrerel.cartandcheckout.core.data.remote.referral.ReferralRemoteDataSource
import com.velrerel.cartandcheckout.core.data.repo.referral.ReferralRepository

class ReferralRepositoryImpl(
    private val remoteDataSource: ReferralRemoteDataSource
    ):ReferralRepository {

    /**
     * Returns what the remote source yields, unchanged.
     */
    override suspend fun setReferral(request: ReferralRequest): ApiResponse<Unit> {
        return remoteDataSource.setReferral(request)
    }

}
