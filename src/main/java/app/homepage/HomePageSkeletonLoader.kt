/*
 * Fetches the home page skeleton on the io() dispatcher and ranks its first layout's components by
 * position before returning it.
 */
package app.homepage

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageSkeletonResponse
import kotlinx.coroutines.withContext
import net.daltatix.HomePageApi

class HomePageSkeletonLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: HomePageApi
) {

    private fun assignLayoutRanks(data: HomePageSkeletonResponse) {
        // Null layouts or components skip ranking, and later layouts keep their ranks; for
        // example, components [a, b, c] get ranks 0, 1, 2.
        data.layouts?.firstOrNull()?.components?.forEachIndexed { index, component ->
            component.rank = index
        }
    }

    suspend fun fetchHomePageSkeleton(): HomePageSkeletonResponse {
        return withContext(dispatcher.io()) {
            val response = repo.getHomePageSkeleton() as HomePageSkeletonResponse
            assignLayoutRanks(response)
            response
        }
    }
}
