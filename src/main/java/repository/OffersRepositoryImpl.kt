/*
 * Fetches a page of offers from the remote source, tagging the request with the user type read
 * from local storage. Any exception goes to defaultExceptionHandler, which defaults to
 * HttpErrorHandler, and whatever it returns is thrown.
 */
package repository

import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem
import retrofit2.Response
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.talabatbase.core.remote.offers.OffersRemoteDataSource
import com.velrerel.talabatbase.domain.repositories.OffersRepo
import errormapping.HttpErrorHandler

/**
 * Implementation of OffersRepo
 * Handles offers data operations using remote data source
 */
class OffersRepositoryImpl(
    private val remoteDataSource: OffersRemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler()
) : OffersRepo {
    
    override suspend fun getOffersList(pageNumber: Int, pageSize: Int): Response<List<NewOffersItem>> {
        return try {
            val userType = localDataSource.getUserType()
            remoteDataSource.getOffersList(
                userType = userType,
                offset = pageNumber,
                limit = pageSize
            )
        } catch (e: Exception) {
            throw defaultExceptionHandler.handleException(e)
        }
    }
}
