package tvbanner

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageTVBanner
import kotlinx.coroutines.withContext
import net.daltatix.HomePageApi

/** Loads one TV-banner component of a home page by its component id, on the IO dispatcher. */
class HomePageTvBannerUseCase(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: HomePageApi
) {
    suspend fun fetchTvBanner(componentId: Int): HomePageTVBanner =
        withContext(dispatcher.io()) { repo.loadExtra(componentId) as HomePageTVBanner }
}
