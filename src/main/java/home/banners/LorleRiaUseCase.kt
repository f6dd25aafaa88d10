/*
 * Runs the home repository's getLorleRia call on the dispatcher's IO context and suspends the
 * caller until it returns.
 */
package home.banners

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homemodule.core.domain.home.repo.HomeRepository
import kotlinx.coroutines.withContext

class LorleRiaUseCase(private val dispatcher: BaseCoroutineDispatcher, repo: HomeRepository) {

    private val repository: HomeRepository = repo

    /**
     * The return type is inferred from getLorleRia, because withContext returns the block's result
     * unchanged.
     */
    suspend fun fetchLorleRia() =
        withContext(dispatcher.io()) {
            repository.getLorleRia()
        }

}
