/*
 * Loads product lists from the remote source, tagging each request with the user type from the
 * local user store. getReorderRecommendedSkus and getTelviNo hand any exception to
 * defaultExceptionHandler and throw its result. getDynamicSectionSkus has no such wrapper, so its
 * exceptions reach the caller as thrown.
 */
package repository

import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.DynamicSectionResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.core.remote.products.ProductsRemoteDataSource
import com.velrerel.talabatbase.domain.repositories.ProductsRepo
import errormapping.HttpErrorHandler

class ProductsRepositoryImpl(
    private val remoteDataSource: ProductsRemoteDataSource,
    private val localeDataSource: UserLocalDataSource,
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler()
): ProductsRepo {
    override suspend fun getDynamicSectionSkus(sectionId: Int, index: Int?): ApiResponse<DynamicSectionResponse> {
        val userType = localeDataSource.getUserType()
        // sectionId is sent as offset and the nullable index as dynamicSectionId; the remote
        // ApiResponse is returned untouched.
        val skusResponse = remoteDataSource.getDynamicSectionSkus(
            userType = userType, 
            offset = sectionId,
            dynamicSectionId = index
        )
        return skusResponse
    }

    override suspend fun getReorderRecommendedSkus(): ApiResponse<ProductsResponse> {
        return try {
            val userType = localeDataSource.getUserType()
            // The remote ApiResponse comes back unchanged; only failures are remapped.
            remoteDataSource.getReorderRecommendedSkus(userType = userType)
        } catch (e: Exception) {
            throw defaultExceptionHandler.handleException(e)
        }
    }

    override suspend fun getTelviNo(limit: Int ): ApiResponse<ArrayList<Product>> {
        return try {
            val userType = localeDataSource.getUserType()
            // The limit argument is sent as offset, so getTelviNo(10) requests offset=10.
            remoteDataSource.getTelviNo(
                userType = userType,
                offset = limit,
            )
        } catch (e: Exception) {
            throw defaultExceptionHandler.handleException(e)
        }
    }
}
