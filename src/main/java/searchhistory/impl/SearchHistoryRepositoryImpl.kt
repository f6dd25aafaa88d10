/*
 * Reads, deletes and saves search history remotely, tagging each call with a user type taken from
 * local data.
 */
package searchhistory.impl

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.homemodule.core.data.models.requests.SaveSearchHistoryRequest
import com.velrerel.homemodule.core.data.remote.searchhistory.SearchHistoryRemoteDataSource
import com.velrerel.homemodule.core.data.repo.searchhistory.SearchHistoryRepository
import retrofit2.Response
import com.velrerel.homemodule.core.data.models.SearchHistoryItem

class SearchHistoryRepositoryImpl(
    private val remoteDataSource: SearchHistoryRemoteDataSource,
    private val localDataSource: LocalDataSource
) : SearchHistoryRepository {

    /**
     * Read once at construction, so a later change to the stored user type is not seen by an
     * existing instance.
     */
    private val userType = localDataSource.getUserType()

    override suspend fun getSearchHistory(): List<SearchHistoryItem>? {

        // Returns null whenever the remote source does.
        return remoteDataSource.getSearchHistory(userType)
    }

    override suspend fun deleteSearchHistory(
        query: String
    ): Response<Void> {
        // The Retrofit Response is returned without checking its status, so an HTTP error arrives
        // as a normal Response that callers must inspect.
        return remoteDataSource.deleteSearchHistory(
            userType, query
        )
    }

    override suspend fun saveSearchHistory(
        request: SaveSearchHistoryRequest
    ): Response<Void> = remoteDataSource.saveSearchHistory(userType, request)
}
