/*
 * Fetches seller lists and sort items for a listing type, and updates a seller, passing the
 * locally stored user type to the remote source each time. Failures while reading are rethrown
 * through the exception handler, which defaults to HttpErrorHandler.
 */
package app.sellers4

import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.data.models.requests.SellersListBody
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import errormapping.HttpErrorHandler
import app.local.settings.LocalDataSourceImpl
import id.SellersListSource

class SellersRepositoryImpl(
    private val remoteDataSource: SellersListSource,
    private val localDataSource: LocalDataSourceImpl,
    private val mapper: Mapper,
    private val sellerSegmentsMapper: Mapper,
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler()
) : SellersRepository {

    override suspend fun getSellers(type: SellersListEntityType): List<*> =
        try {
            val result = remoteDataSource.getSellers(type, localDataSource.userType)
            // A null data payload is mapped as an empty list. If the mapper's result is not a
            // List, the cast throws and the catch below handles it.
            sellerSegmentsMapper.map(result.data ?: listOf<Any>()) as List<*>
        } catch (e: Exception) {
            // The handler's returned throwable is thrown in place of the original exception.
            throw defaultExceptionHandler.handleException(e)
        }

    override suspend fun getSortItems(type: SellersListEntityType): List<*> {
        return try {
            val result = remoteDataSource.getSortItems(type, localDataSource.userType)
            if (result.isSuccessful) {
                result.data ?: listOf<Any>()
            } else {
                // A non-successful response becomes an exception carrying the error body text,
                // which the catch below also passes through the handler.
                throw Exception("Failed to fetch sort items: ${result.errorBody?.string()}")
            }
        } catch (e: Exception) {
            throw defaultExceptionHandler.handleException(e)
        }
    }

    /**
     * There is no try/catch here, so failures from the remote update or the mapper propagate
     * unchanged.
     */
    override suspend fun updateSellers(id: Int, body: SellersListBody): ClientResponse =
        mapper.map(remoteDataSource.updateSellers(id, localDataSource.userType, body))

}
