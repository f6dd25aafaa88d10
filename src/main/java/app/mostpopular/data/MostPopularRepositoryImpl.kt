/*
 * Fetches most-popular results from the remote source, adding the user type read from local
 * storage.
 */
package app.mostpopular.data

import com.velrerel.homemodule.core.data.remote.mostpopular.MostPopularRemoteDataSource
import com.velrerel.homemodule.core.data.repo.mostpopular.MostPopularRepository
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource

class MostPopularRepositoryImpl(
    private val remoteDataSource: MostPopularRemoteDataSource,
    localDataSource: HomeLocalDataSource
) : MostPopularRepository {

    /**
     * The user type is read once, at construction, so every request from this instance sends that
     * same value.
     */
    private val userType = localDataSource.getUserType()

    override suspend fun getMostPopular(pageNumber: Int?, pageSize: Int) =
        remoteDataSource.getMostPopular(pageNumber, pageSize, userType)

}
