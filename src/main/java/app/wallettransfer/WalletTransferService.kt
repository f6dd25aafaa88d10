package app.wallettransfer

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.wallettransfer.WalletTransferRepo
import com.velrerel.emoneymodule.core.domain.wallettransfer.WalletTransferUseCase

/**
 * Adapts the suspend repository calls to the callback style of WalletTransferUseCase; each method
 * hands one repo call to coroutinesProvider.request and forwards the result to callback.
 */
class WalletTransferService(
    private val repo: WalletTransferRepo,
    private val coroutinesProvider: CoroutinesProvider
) : WalletTransferUseCase {
    override fun confirmCashInOperation(id: Long, callback: (Result<Unit>) -> Unit) {
        coroutinesProvider.request({
            repo.confirmCashInOperation(id)
        }, callback)
    }

    override fun cancelOperation(id: Long, callback: (Result<Unit>) -> Unit) {
        coroutinesProvider.request({
            repo.cancelOperation(id)
        }, callback)
    }

    /**
     * Makes one status request per call; any repeated polling is left to the caller.
     */
    override fun pollCashOutStatus(id: Long, callback: (Result<CashOutStatusDto>) -> Unit) {
        coroutinesProvider.request({
            repo.pollCashOutStatus(id)
        }, callback)
    }
}
