package draneto

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.data.models.requests.SearchKeywordSavingRequestBody
import com.velrerel.marketplace.platform.view.core.data.models.requests.DraneToRequestBody
import remote.SellerSearchRemoteDataSource

class DraneToRepositoryImpl(
    private val remoteDataSource: SellerSearchRemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val mapper: Mapper,
    private val defaultExceptionHandler: DefaultExceptionHandler
) : SearchRepository2 {

    /**
     * Every method reads userType at call time, so each request uses the current stored value.
     */
    override suspend fun searchSellers(body: DraneToRequestBody) = try {
        remoteDataSource.searchSellers(localDataSource.userType, body).let { apiResult ->
            mapper.map(apiResult)
        }
    } catch (exception: Exception) {
        // The handler's result replaces the original exception, so callers only see what it maps
        // to.
        throw defaultExceptionHandler.handleException(exception)
    }

    override suspend fun saveSearchKeyword(body: SearchKeywordSavingRequestBody) = try {
        remoteDataSource.saveSearchKeyword(localDataSource.userType, body)
    } catch (exception: Exception) {
        throw defaultExceptionHandler.handleException(exception)
    }

    override suspend fun deleteSearchKeyword(keyword: String) = try {
        remoteDataSource.deleteSearchKeyword(localDataSource.userType, keyword)
    } catch (exception: Exception) {
        throw defaultExceptionHandler.handleException(exception)
    }

    override suspend fun getSearchHistory() = try {
        // A null list becomes empty, and entries with a null or empty keyword are dropped.
        remoteDataSource.getSearchHistory(localDataSource.userType).a().orEmpty()
            .filter { !it.keyword.isNullOrEmpty() }
    } catch (exception: Exception) {
        throw defaultExceptionHandler.handleException(exception)
    }
}
