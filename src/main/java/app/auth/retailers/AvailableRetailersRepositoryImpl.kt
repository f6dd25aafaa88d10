/*
 * Fetches retailers from the remote source, adding the user type read from local storage to each
 * query.
 */
package app.auth.retailers

import app.auth.AbstractAuthRepository
import com.velrerel.authmodule.core.data.remote.availableretailers.AvailableRetailersRemoteDataSource
import com.velrerel.authmodule.core.data.repo.availableretailers.AvailableRetailersRepository
import com.velrerel.basemodule.base.core.data.local.LocalDataSource

class AvailableRetailersRepositoryImpl(
    private val remoteDataSource: AvailableRetailersRemoteDataSource,
    private val localDataSource: LocalDataSource
) : AbstractAuthRepository(remoteDataSource, localDataSource), AvailableRetailersRepository {

    /**
     * The user type is read afresh on every call, while page and search pass through unchanged.
     */
    override suspend fun getRetailers(page: Int, search: String) =
        remoteDataSource.getRetailers(page, search, localDataSource.getUserType())
}
