/*
 * Fetches the MP rating reasons from the repository, switching to the dispatcher's IO context so
 * callers can await it from any coroutine.
 */
package rating

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.talabatbase.core.repo.mprating.MPRatingRepository
import kotlinx.coroutines.withContext

class MPRatingReasonsUseCase(private val mpRatingRepository: MPRatingRepository, private val dispatcher: BaseCoroutineDispatcher) {
    suspend fun getReasons() = withContext(dispatcher.io()) {
        mpRatingRepository.getMPRatingReasons()
    }
}
