/*
 * Fetches a bundle's details from the remote data source, passing along the user type taken from
 * the local data source, and returns the remote ApiResponse unchanged.
 */
package bundledetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.bundle.BundleItem
import com.velrerel.homemodule.core.data.remote.bundledetails.BundleDetailsRemoteDataSource
import com.velrerel.homemodule.core.data.repo.bundledetails.BundleDetailsRepository
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource

internal class BundleDetailsRepositoryImpl(
    private val remoteDataSource: BundleDetailsRemoteDataSource,
    private val localDataSource: HomeLocalDataSource
) : BundleDetailsRepository {
    // Read once when the repository is created.
    private val userType = localDataSource.getUserType()

    /**
     * A change to the user type in the local source after construction is not seen by later calls.
     */
    override suspend fun getBundleDetails(bundleId: Int): ApiResponse<BundleItem> {
        return remoteDataSource.getBundleDetails(bundleId, userType)
    }
}
