/*
 * Implements the transaction confirmation use case by forwarding each call to the repository
 * through the coroutine provider's request helper, which hands the repository result to a
 * callback. confirmTransaction passes the request details together with an error-message id.
 * pollBulkStatus queries the status of a batch by its id.
 */
package confirmtransaction

import app.nfc2.currentErrorMessageId
import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import com.velrerel.emoneymodule.core.data.repo.confirmtransaction.ConfirmTransactionRepo
import com.velrerel.emoneymodule.core.domain.confirmtransaction.ConfirmTransactionUseCase

class ConfirmTransactionUseCaseImpl(
    private val confirmTransactionRepo: ConfirmTransactionRepo,
    private val coroutinesProvider: CoroutinesProvider,
) : ConfirmTransactionUseCase {

    override fun confirmTransaction(
        transactionType: Int,
        uuid: String,
        reviewTransactionRequest: ReviewTransactionRequest,
        ticketNumber: String,
        sessionToken: String,
        callback: ((CoroutinesHelpers) -> Unit)?
    ) {
        // Read outside the request lambda, so the id reflects the state when confirmTransaction is
        // called rather than when the coroutine runs.
        val errorMessageId = currentErrorMessageId()
        // The callback is optional. With null the request still runs and its result is dropped.
        coroutinesProvider.request(
            request = {
                confirmTransactionRepo.confirmTransaction(
                    transactionType,
                    uuid,
                    reviewTransactionRequest,
                    ticketNumber,
                    sessionToken,
                    errorMessageId
                )
            },
            onResult = { callback?.invoke(it) }
        )
    }

    override fun pollBulkStatus(
        batchId: Long,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // Unlike confirmTransaction, this callback is required and is passed straight through as
        // onResult.
        coroutinesProvider.request(
            request = {
                confirmTransactionRepo.pollBulkStatus(batchId)
            },
            onResult = callback
        )
    }
}
