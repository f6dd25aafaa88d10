/*
 * Passes the repository's bank listing and the given ResultCallback to CoroutinesProvider.request;
 * listAvailableBanks returns nothing, so the caller gets the outcome only through that callback.
 */
package bank.transfer

import callback.ResultCallback
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.banktransfer.BankTransferRepo
import com.velrerel.emoneymodule.core.domain.banktransfer.BankTransferUseCase

class BankTransferUseCaseImpl(
    private val repo: BankTransferRepo,
    private val coroutinesProvider: CoroutinesProvider
): BankTransferUseCase {
    override fun listAvailableBanks(callback: ResultCallback) {
        coroutinesProvider.request({
            repo.listAvailableBanks()
        }, callback)
    }
}
