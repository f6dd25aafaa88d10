package app.referral2

import com.velrerel.cartandcheckout.core.data.models.requests.ReferralRequest
import com.velrerel.cartandcheckout.core.data.remote.referral.ReferralRemoteDataSource
import com.velrerel.cartandcheckout.core.data.repo.referral.ReferralRepository

/**
 * Repository that forwards referral requests to the remote data source unchanged.
 */
class ReferralRepositoryImpl(
    private val remoteDataSource: ReferralRemoteDataSource
    ):ReferralRepository {

    /**
     * Returns whatever the remote source yields, untyped; callers must cast or ignore it.
     */
    override suspend fun setReferral(request: ReferralRequest): Any {
        return remoteDataSource.setReferral(request)
    }

}
