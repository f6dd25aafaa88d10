/*
 * Submits an MP rating with the given params through the repository on the dispatcher's IO context
 * and returns whatever the repository's submit call produces.
 */
package rating

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.talabatbase.core.models.SubmitRatingParams
import com.velrerel.talabatbase.core.repo.mprating.MPRatingRepository
import kotlinx.coroutines.withContext

class SubmitMPRatingUseCase(private val mpRatingRepository: MPRatingRepository, private val dispatcher: BaseCoroutineDispatcher) {
    suspend fun submitRating(params: SubmitRatingParams) = withContext(dispatcher.io()) {
        mpRatingRepository.submitMPRating(params)
    }
}
