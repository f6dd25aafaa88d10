/*
 * Runs the home repository's branded-banner request on the dispatcher's IO context, so callers can
 * suspend on it from any thread and get back the repository's ApiResponse as returned.
 */
package app.home.banners

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homemodule.core.domain.home.repo.HomeRepository
import kotlinx.coroutines.withContext
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner

class BrandedBannersUseCase(
    private val dispatcher: BaseCoroutineDispatcher,
    private val homeRepository: HomeRepository
) {
    suspend fun loadBrandedBanners(): ApiResponse<ArrayList<TvBanner>> {
        return withContext(dispatcher.io()) {
            homeRepository.getBrandedBanners()
        }
    }
}
