/*
 * Fetches campaign data from the remote source, adding the user type read from local storage to
 * each request so callers pass only campaign and page values.
 */
package ixlevel

import com.velrerel.homemodule.core.data.remote.ixlevel.IxleVelRemoteDataSource
import com.velrerel.homemodule.core.data.repo.ixlevel.IxleVelRepository
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource

class IxleVelRepositoryImpl constructor(
    private val remoteDataSource: IxleVelRemoteDataSource,
    private val localDataSource: HomeLocalDataSource
) : IxleVelRepository {

    override suspend fun getIxleVel(campaignId: Int, page: Int) =
        remoteDataSource.getIxleVel(campaignId, localDataSource.getUserType(), page)

    /**
     * The argument order differs from getIxleVel: user type comes first here.
     */
    override suspend fun validateCampaign(campaignId: Int) =
        remoteDataSource.validateCampaign(localDataSource.getUserType(), campaignId)
}
