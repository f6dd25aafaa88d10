/*
 * Sends a transaction review request through the coroutine provider and reports the outcome to a
 * callback, so the caller does not suspend.
 */
package emoney.review.data

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import com.velrerel.emoneymodule.core.data.repo.reviewtransaction.ReviewTransactionRepo
import com.velrerel.emoneymodule.core.domain.reviewtransaction.ReviewTransactionUseCase

class ReviewTransactionUseCaseImpl(
    private val reviewTransactionRepo: ReviewTransactionRepo,
    private val coroutinesProvider: CoroutinesProvider
) : ReviewTransactionUseCase {
    override fun reviewTransaction(
        transactionId: Int,
        reviewTransactionRequest: ReviewTransactionRequest,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The repository call is handed to the provider as a lambda, and its outcome reaches the
        // caller only through callback as a CoroutinesHelpers value.
        coroutinesProvider.request({
            reviewTransactionRepo.reviewTransaction(transactionId, reviewTransactionRequest)
        }, callback)
    }
}
