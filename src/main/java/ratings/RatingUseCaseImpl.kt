package ratings

import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import com.velrerel.talabatbase.core.repo.rating.RatingRepository
import com.velrerel.talabatbase.domain.rating.ratingreasons.RatingReasonsUseCase

/**
 * Fetches the order rating reasons through the repository; the result reaches the callback as
 * the coroutines provider maps it.
 */
class RatingUseCaseImpl(
    private val repository: RatingRepository,
    private val coroutines: CoroutinesProviderImpl
) : RatingReasonsUseCase {

    override fun getRatingReasons(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ repository.getRatingReasons() }, { callback(it) })
    }
}
