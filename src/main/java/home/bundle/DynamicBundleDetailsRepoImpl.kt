/*
 * Fetches dynamic bundle details, their V2 form, getElreTo data and recommended bundles from the
 * remote source, adding the user type to each request.
 */
package home.bundle

import com.velrerel.homemodule.core.data.remote.dynamicbundledetails.DynamicBundleDetailsRemoteDataSource
import com.velrerel.homemodule.core.data.repo.dynamicbundledetails.DynamicBundleDetailsRepository
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource

class DynamicBundleDetailsRepoImpl(private val remoteDataSource: DynamicBundleDetailsRemoteDataSource,private val localDataSource: HomeLocalDataSource):DynamicBundleDetailsRepository {
    /**
     * Read once when the repository is built, so a later change to the stored user type is not
     * seen by this instance.
     */
    private val userType: String = localDataSource.getUserType()
    override suspend fun getDynamicBundleDetails(bundleSlabId: Int) =remoteDataSource.getDynamicBundleDetails(
        userType,bundleSlabId)

    override suspend fun getDynamicBundleDetailsV2(bundleSlabId: Int) =remoteDataSource.getDynamicBundleDetailsV2(
        userType,bundleSlabId)

    override suspend fun getElreTo(bundleId: Int) =remoteDataSource.getElreTo(
        userType,bundleId)

    override suspend fun getRecommendedBundles(bundleId: Int) =remoteDataSource.getRecommendedBundles(
        userType,bundleId)
}
