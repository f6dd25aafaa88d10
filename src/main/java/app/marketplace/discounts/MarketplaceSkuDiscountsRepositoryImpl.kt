/*
 * Loads marketplace discounted products from a remote source for two query shapes and maps the raw
 * Retrofit Response into MarketPlaceSkuDiscountsResponse. Each fetch reads the user type from
 * local storage, calls the remote source, then maps the result. An exception from those steps or
 * from the mapper is passed to the exception handler, and whatever it returns is thrown, so
 * callers see handler-produced exceptions rather than raw ones.
 */
package app.marketplace.discounts

import retrofit2.Response
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.basemodule.utility.mapper.Mapper
import discounts.RemoteDiscountsDataSource
import com.velrerel.marketplace.platform.view.core.data.models.cytavia.MarketPlaceSkuDiscountsResponseEntity
import errormapping.HttpErrorHandler
import cytavia.MarketPlaceSkuDiscountsResponse

class MarketplaceSkuDiscountsRepositoryImpl(
    private val remoteDataSrc: RemoteDiscountsDataSource,
    private val localDataSrc: LocalDataSource,
    private val marketPlaceSkuDiscountsResponseMapper: Mapper<Response<MarketPlaceSkuDiscountsResponseEntity>, MarketPlaceSkuDiscountsResponse>,
    private val defaultExceptionHandler : DefaultExceptionHandler = HttpErrorHandler()
): ProductRepository {


    override suspend fun fetchDiscounts(
        page: Int,
        pageSize: Int,
        categoryId: Int,
        query: String?
    ): MarketPlaceSkuDiscountsResponse {
        val apiResult = try {
            // page and categoryId are passed unchanged as offset and sellerId, and a null query
            // becomes an empty string.
            remoteDataSrc.getSellerDiscountedProducts(
                userType = localDataSrc.getUserType(),
                offset = page,
                limit = pageSize,
                sellerId = categoryId,
                excludeDiscountProductIds = query.orEmpty()
            )
        } catch (e: Exception) {
            throw defaultExceptionHandler.handleException(e)
        }
        return mapServiceDiscountsData(apiResult)
    }


    override suspend fun fetchFilteredDiscounts(
        page: Int,
        pageSize: Int,
        categoryId: Int?,
        filters: List<*>?,
        query: String?
    ): MarketPlaceSkuDiscountsResponse {
        val apiResult = try {
            remoteDataSrc.getMarketPlaceDiscountedProducts(
                userType = localDataSrc.getUserType(),
                offset = page,
                limit = pageSize,
                sellerId = categoryId,
                cartSellerIds = filters.orEmpty().filterIsInstance<Int>(),
                excludeDiscountProductIds = query.orEmpty()
            )
        } catch (e: Exception) {
            throw defaultExceptionHandler.handleException(e)
        }
        return mapServiceDiscountsData(apiResult)
    }



    /**
     * Mapping failures go through the same handler as request failures, so both paths throw the
     * same kind of exception.
     */
    private fun mapServiceDiscountsData(apiResult: Response<MarketPlaceSkuDiscountsResponseEntity>) = try {
        marketPlaceSkuDiscountsResponseMapper.map(apiResult)
    } catch (e: Exception) {
        throw defaultExceptionHandler.handleException(e)
    }
}
