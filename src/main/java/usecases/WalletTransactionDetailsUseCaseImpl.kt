package usecases

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.walletmodule.core.data.repo.wallet.WalletRepository
import com.velrerel.walletmodule.core.domain.transactiondetails.WalletTransactionDetailsUseCase

/**
 * Loads one wallet transaction off the main thread and hands the outcome to the callback.
 */
class WalletTransactionDetailsUseCaseImpl(
    private val walletRepository: WalletRepository,
    private val coroutines: CoroutinesProvider
) : WalletTransactionDetailsUseCase {
    override fun walletTransactionDetails(transactionId: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ walletRepository.walletTransactionDetails(transactionId) }, { callback(it) })
    }
}
