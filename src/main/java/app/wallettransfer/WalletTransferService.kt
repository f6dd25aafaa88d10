/*
 * Implements WalletTransferUseCase by handing each of its three operations to
 * coroutinesProvider.request. Each request gets a lambda wrapping the repository call of the same
 * name for the given transactionId, plus the caller's callback. Results reach the caller only
 * through that callback, never as a return value.
 */
package app.wallettransfer

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.wallettransfer.WalletTransferRepo
import com.velrerel.emoneymodule.core.domain.wallettransfer.WalletTransferUseCase

class WalletTransferService(
    private val repo: WalletTransferRepo,
    private val coroutinesProvider: CoroutinesProvider
) : WalletTransferUseCase {
    override fun confirmCashInOperation(transactionId: Long, callback: (CoroutinesHelpers) -> Unit) {
        // The repository call is not run here; it runs only when request invokes the lambda.
        coroutinesProvider.request({
            repo.confirmCashInOperation(transactionId)
        }, callback)
    }

    override fun cancelOperation(transactionId: Long, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({
            repo.cancelOperation(transactionId)
        }, callback)
    }

    override fun pollCashOutStatus(transactionId: Long, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({
            repo.pollCashOutStatus(transactionId)
        }, callback)
    }
}
