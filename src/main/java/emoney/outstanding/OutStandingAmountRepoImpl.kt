/*
 * Implements OutStandingAmountRepo by forwarding getOutStandingAmount directly to the remote data
 * source, with no caching or mapping.
 */
package emoney.outstanding

import com.velrerel.emoneymodule.core.data.remote.outstandingamount.OutStandingAmountRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.outstanding.OutStandingAmountRepo

class OutStandingAmountRepoImpl(
    private val remoteDataSrc: OutStandingAmountRemoteDataSrc
) : OutStandingAmountRepo {

    override suspend fun getOutStandingAmount() = remoteDataSrc.getOutStandingAmount()

}
