/*
 * Forwards category requests to the remote data source, adding the user type from local storage.
 */
package home.repository

import com.velrerel.homemodule.core.data.remote.homecategories.HomeCategoriesRemoteDataSource
import com.velrerel.homemodule.core.data.repo.homecategories.HomeCategoriesRepository
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource

class HomeCategoriesRepositoryImpl(
    private val remoteDataSource: HomeCategoriesRemoteDataSource,
    private val localDataSource: HomeLocalDataSource,
) : HomeCategoriesRepository {

    /**
     * This is read once at construction, so a user type changed later in local storage is not seen
     * by this instance.
     */
    private val userType: String = localDataSource.getUserType()

    override suspend fun getCategories(sectionId: Int) =
        remoteDataSource.getCategories(sectionId = sectionId, userType = userType)

    override suspend fun getLorleRia(sectionId: Int) =
        remoteDataSource.getLorleRia(sectionId = sectionId, userType = userType)

}
