/*
 * Fetches and submits pages of recommended marketplace SKUs through the payment API. Each call
 * reads the user type from the local data source at call time and sends it with the request. It
 * returns the response body, and any exception is passed through the exception handler before it
 * is rethrown.
 */
package app.homepage.repository

import app.payment.api.PaymentApi
import com.google.gson.JsonObject
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.talabatbase.core.models.RecommendedMarketPlaceSkusResponse
import errormapping.HttpErrorHandler
import net.daltatix.JsonPageApi

class RecommendedSkusRepositoryImpl(
    private val remoteDataSource: PaymentApi,
    private val localDataSource: LocalDataSource,
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler()
) : JsonPageApi {
    /**
     * The page and pageSize values go to the API as page and returnCount without any range check.
     */
    override suspend fun fetchPage(page: Int, pageSize: Int): RecommendedMarketPlaceSkusResponse? {
        return try {
            val result = remoteDataSource.fetchCheckout(
                page = page,
                userType = localDataSource.getUserType(),
                returnCount = pageSize
            )
            // The body may be null, and that null is returned to the caller as is.
            result.body()
        } catch (exception: Exception) {
            // The handler's return value is what gets thrown, so callers see the mapped exception,
            // not the original one.
            throw defaultExceptionHandler.handleException(exception)
        }
    }

    override suspend fun postPage(
        body: JsonObject,
        page: Int,
        pageSize: Int
    ): RecommendedMarketPlaceSkusResponse? {
        return try {
            // This follows the same flow as fetchPage, except that the JSON body is sent as well.
            val result = remoteDataSource.submitCheckout(
                body = body,
                page = page,
                userType = localDataSource.getUserType(),
                returnCount = pageSize
            )
            result.body()
        } catch (exception: Exception) {
            throw defaultExceptionHandler.handleException(exception)
        }
    }

}
