/*
 * Forwards category and product searches to the remote data source with a user type taken from
 * local storage, and reads the search request time locally.
 */
package search.impl

import com.velrerel.homemodule.core.data.remote.search.SearchRemoteDataSource
import com.velrerel.homemodule.core.data.repo.search.SearchRepository
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource

class SearchRepositoryImpl(
    private val remoteDataSource: SearchRemoteDataSource,
    private val localDataSource: HomeLocalDataSource
) : SearchRepository {

    /**
     * Read once at construction, so later changes to the stored type are not seen.
     */
    private val userType = localDataSource.getUserType()

    override fun getSearchRequestTime(): Long {
        return localDataSource.getSearchRequestTime()
    }

    override suspend fun searchCategories(query: String) =
        remoteDataSource.searchCategories(query, userType)

    override suspend fun searchProducts(page: Int, query: String, categoryId: Int?) =
        remoteDataSource.searchProducts(page, query, userType, categoryId)

}
