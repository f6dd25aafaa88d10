/*
 * Serves home-screen data by joining remote calls with values read from the local data source.
 * Most remote calls are passed the user type, read locally at call time. Exceptions from the
 * guarded calls are replaced by whatever defaultExceptionHandler.handleException returns, which is
 * then thrown. Local string getters turn null into an empty string.
 */
package home

import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.core.data.models.DiscountOffer
import com.velrerel.homemodule.core.data.models.OrderTracking
import com.velrerel.homemodule.core.data.models.homepage.HomePageSkeleton
import com.velrerel.homemodule.core.data.models.requests.AppLanguageRequest
import com.velrerel.homemodule.core.data.remote.home.HomeRemoteDataSource
import com.velrerel.homemodule.core.domain.home.repo.HomeRepository
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import errormapping.HttpErrorHandler

class HomeRepositoryImpl(
    private val remoteDataSource: HomeRemoteDataSource,
    private val localDataSource: HomeLocalDataSource,
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler()
) : HomeRepository {

    override suspend fun getCurrentDiscountOffer(): ApiResponse<DiscountOffer?> {
        return try {
            // The user type is read inside the try, so a failure in the local read is mapped the
            // same way as a network failure.
            remoteDataSource.getCurrentDiscountOffer(userType = localDataSource.getUserType())
        } catch (e: Exception) {
            // handleException returns a throwable rather than throwing it, so this line throws the
            // mapped exception.
            throw defaultExceptionHandler.handleException(e)
        }
    }

    override suspend fun getBrandedBanners(): ApiResponse<ArrayList<TvBanner>> {
        return try {
            remoteDataSource.getBrandedBanners(userType = localDataSource.getUserType())
        } catch (e: Exception) {
            throw defaultExceptionHandler.handleException(e)
        }
    }

    override suspend fun getHomePageSkeleton(): List<HomePageSkeleton> {
        return try {
            remoteDataSource.getHomePageSkeleton(userType = localDataSource.getUserType())
        } catch (e: Exception) {
            throw defaultExceptionHandler.handleException(e)
        }
    }

    override fun getCountry(): String {
        // A missing country comes back as an empty string, so callers never get null.
        return localDataSource.getCountry().orEmpty()
    }

    /**
     * This call has no try/catch, so its exceptions reach the caller without going through the
     * handler.
     */
    override suspend fun submitAppLanguage(request: AppLanguageRequest): ApiResponse<Any> =
        remoteDataSource.submitAppLanguage(request)

    override fun getAppLanguage(): String = localDataSource.getAppLanguage().orEmpty()

    override suspend fun getRecommendedSkus(type: Int?): ApiResponse<ProductsResponse?> {
        return try {
            // A null type is forwarded unchanged to the remote source.
            remoteDataSource.getRecommendedSkus(
                userType = localDataSource.getUserType(),
                type = type
            )
        } catch (e: Exception) {
            throw defaultExceptionHandler.handleException(e)
        }
    }

    override fun getUserType(): String = localDataSource.getUserType()

    override fun homeReorderIsEnabled(): Boolean = localDataSource.homeReorderIsEnabled()

    override fun orderTrackingIsEnabled(): Boolean = localDataSource.orderTrackingIsEnabled()

    override fun getHomeMostPopularSkusPosition(): Long = localDataSource.getHomeMostPopularSkusPosition()

    /**
     * Also unguarded, unlike the other user-type calls, so exceptions from either source propagate
     * unmapped.
     */
    override suspend fun getCurrentOrderTracking(): ApiResponse<OrderTracking?> = remoteDataSource.getCurrentOrderTracking(localDataSource.getUserType())

    /**
     * The return type is inferred from the remote call, because the try expression gives the
     * remote result or throws.
     */
    override suspend fun getLorleRia() = try {
        remoteDataSource.getLorleRia(localDataSource.getUserType())
    } catch (e: Exception) {
        throw defaultExceptionHandler.handleException(e)
    }
}
