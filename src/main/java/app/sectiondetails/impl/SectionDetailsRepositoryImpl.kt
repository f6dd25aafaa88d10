/*
 * Fetches section details and section products from the remote source and maps the raw results
 * into domain models through the injected mappers. Each call first reads the user type from the
 * local source, and that value is sent with the request. Any exception raised while reading,
 * fetching or mapping is passed to the exception handler, and the throwable it returns is thrown
 * to the caller.
 */
package app.sectiondetails.impl

import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.homemodule.core.data.remote.sectiondetails.SectionDetailsRemoteDataSource
import com.velrerel.homemodule.core.domain.models.SectionDetails
import com.velrerel.homemodule.core.domain.models.SectionDetailsProducts
import com.velrerel.homemodule.core.domain.sectiondetails.repo.SectionDetailsRepository
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource
import errormapping.HttpErrorHandler
import com.velrerel.homemodule.core.data.models.sectiondetails.SectionDetailsEntity
import retrofit2.Response

class SectionDetailsRepositoryImpl(
    private val remoteDataSource: SectionDetailsRemoteDataSource,
    private val localDataSource: HomeLocalDataSource,
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler(),
    private val sectionDetailsMapper: Mapper<SectionDetailsEntity, SectionDetails>,
    private val sectionProductsMapper: Mapper<Response<*>, SectionDetailsProducts>
) : SectionDetailsRepository {
    override suspend fun getSectionDetails(id: Int, page: Int?): SectionDetails {
        return try {
            sectionDetailsMapper.map(
                remoteDataSource.getSectionDetails(localDataSource.getUserType(), id, page)
            )
        } catch (e: Exception) {
            // CancellationException is a subclass of Exception, so coroutine cancellation also
            // goes through the handler here.
            throw defaultExceptionHandler.handleException(e)
        }
    }

    override suspend fun getSectionProducts(
        categoryId: Int,
        page: Int?,
        limit: Int?,
        inStockOnly: Boolean?,
        sortBy: Int?,
        sortOrder: Int
    ): SectionDetailsProducts {
        return try {
            // The mapper receives the whole retrofit Response, so it decides how status codes and
            // the body become SectionDetailsProducts.
            sectionProductsMapper.map(
                remoteDataSource.getSectionProducts(
                    localDataSource.getUserType(),
                    categoryId,
                    page,
                    limit,
                    inStockOnly,
                    sortBy,
                    sortOrder
                )
            )
        } catch (e: Exception) {
            // Only the products path prints the stack trace before converting the exception.
            e.printStackTrace()
            throw defaultExceptionHandler.handleException(e)
        }
    }
}
