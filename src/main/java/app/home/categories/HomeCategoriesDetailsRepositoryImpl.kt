/*
 * Fetches a home category's details from the remote source, sending along the user type read from
 * local storage.
 */
package app.home.categories

import com.velrerel.homemodule.core.data.remote.homecategoriesdetails.HomeCategoriesDetailsRemoteDataSource
import com.velrerel.homemodule.core.data.repo.homecategoriesdetails.HomeCategoriesDetailsRepository
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource

class HomeCategoriesDetailsRepositoryImpl(
    private val remoteDataSource: HomeCategoriesDetailsRemoteDataSource,
    private val localDataSource: HomeLocalDataSource
) :
    HomeCategoriesDetailsRepository {

    /**
     * Read once at construction, so this instance does not see a later change to the stored user
     * type.
     */
    private val userType = localDataSource.getUserType()

    override suspend fun getCategoryById(categoryId: Int) =
        remoteDataSource.getCategoryById(categoryId, userType)
}
