/*
 * Runs seller searches, saves and deletes search keywords, and reads search history through the
 * remote data source. Each remote call is given the user type read from local storage at call
 * time. Every method catches any Exception and rethrows whatever the exception handler returns, so
 * callers only see handled exceptions.
 */
package draneto

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import app.mapper.SellersListingMapper
import com.velrerel.marketplace.platform.view.core.data.models.requests.SearchKeywordSavingRequestBody
import com.velrerel.marketplace.platform.view.core.data.models.requests.DraneToRequestBody

class DraneToRepositoryImpl(
    private val remoteDataSource: SellersSearchDataSource,
    private val localDataSource: LocalDataSource,
    private val mapper: SellersListingMapper,
    private val defaultExceptionHandler: DefaultExceptionHandler
) : SearchRepository2 {

    override suspend fun searchSellers(body: DraneToRequestBody) = try {
        // Raw API results are converted by the listings mapper before being returned.
        remoteDataSource.getSearchedSellers(localDataSource.getUserType(), body).let { apiResult ->
            mapper.map(apiResult)
        }
    } catch (exception: Exception) {
        // The handler's returned exception is thrown, not the original one.
        throw defaultExceptionHandler.handleException(exception)
    }

    override suspend fun saveSearchKeyword(body: SearchKeywordSavingRequestBody) = try {
        remoteDataSource.saveSearchKeyword(localDataSource.getUserType(), body)
    } catch (exception: Exception) {
        throw defaultExceptionHandler.handleException(exception)
    }

    override suspend fun deleteSearchKeyword(keyword: String) = try {
        remoteDataSource.deleteSearchKeyword(localDataSource.getUserType(), keyword)
    } catch (exception: Exception) {
        throw defaultExceptionHandler.handleException(exception)
    }

    override suspend fun getSearchHistory() = try {
        // A null response body becomes an empty list, and entries with null or empty keywords are
        // dropped.
        remoteDataSource.getSearchHistoryKeywords(localDataSource.getUserType()).body().orEmpty()
            .filter { !it.keyword.isNullOrEmpty() }
    } catch (exception: Exception) {
        throw defaultExceptionHandler.handleException(exception)
    }
}
