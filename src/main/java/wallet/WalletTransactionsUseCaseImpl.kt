/*
 * Adapts the wallet repository's paged transaction fetch to a callback: CoroutinesProvider runs
 * the request for the given page and passes each delivered result to the caller's callback.
 */
package wallet

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.walletmodule.core.data.repo.wallet.WalletRepository
import com.velrerel.walletmodule.core.domain.transactions.WalletTransactionsUseCase

class WalletTransactionsUseCaseImpl(private val walletRepository: WalletRepository, private val coroutines: CoroutinesProvider) :
    WalletTransactionsUseCase {
    override fun walletTransactions(page: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ walletRepository.walletTransactions(page) }, { callback(it) })
    }
}
