/*
 * Fetches the home catalog sections for the stored user type. Any exception is mapped through
 * defaultExceptionHandler and its result is thrown.
 */
package repository

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.talabatbase.core.models.responses.HomeSectionsResponse
import com.velrerel.talabatbase.core.remote.catalogsections.SectionsRemoteDataSource
import com.velrerel.talabatbase.domain.repositories.SectionsRepo
import errormapping.HttpErrorHandler

class SectionsRepositoryImpl(
    private val remoteDataSource: SectionsRemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler()
): SectionsRepo {
    override suspend fun getCatalogSections(index: Int?): HomeSectionsResponse {
        return try {
            val userType = localDataSource.getUserType()
            // index is sent as sellerId. A null remote result becomes an empty
            // HomeSectionsResponse, so a call that returns never yields null.
            remoteDataSource.getCatalogSections(userType = userType, sellerId = index)
                ?: HomeSectionsResponse()
        } catch (e: Exception) {
            throw defaultExceptionHandler.handleException(e)
        }

    }
}
