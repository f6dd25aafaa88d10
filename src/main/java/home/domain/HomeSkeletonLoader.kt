/*
 * Loads the home page skeleton from the repository on the dispatcher's IO context.
 */
package home.domain

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homemodule.core.domain.home.repo.HomeRepository
import kotlinx.coroutines.withContext

class HomeSkeletonLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: HomeRepository
) {
    /**
     * withContext suspends the caller until the repository returns, and the result is passed back
     * unchanged.
     */
    suspend fun loadHomePageSkeleton() = withContext(dispatcher.io()) {
        repo.getHomePageSkeleton()
    }
}
