/*
 * Runs the repository's wallet balance call inside the coroutine provider's request wrapper.
 * walletBalance itself returns nothing, and the caller receives the outcome only through the
 * callback, as a CoroutinesHelpers value.
 */
package app.wallet

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.repo.wallet.BaseWalletRepository
import com.velrerel.talabatbase.domain.wallet.balance.WalletUseCase

class WalletUseCaseImpl(
    private val walletRepository: BaseWalletRepository,
    private val coroutines: CoroutinesProvider
) : WalletUseCase {

    override fun walletBalance(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = {
                walletRepository.walletBalance()
            },
            onResult = {
                callback(it)
            }
        )
    }

}
