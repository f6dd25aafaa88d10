package ratingstatus

import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import com.velrerel.talabatbase.core.models.SubmitRatingParams
import com.velrerel.talabatbase.core.repo.rating.RatingRepository
import com.velrerel.talabatbase.domain.rating.submitrating.SubmitRatingUseCase

/** Submits an order rating through the repository and hands the result to the callback. */
class RatingStatusUseCaseImpl(
    private val repository: RatingRepository,
    private val coroutines: CoroutinesProviderImpl
) : SubmitRatingUseCase {

    override fun submitRating(submitRatingParams: SubmitRatingParams, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ repository.submitRating(submitRatingParams) }, { callback(it) })
    }
}
