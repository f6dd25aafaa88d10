/*
 * Exposes the digital wallet amount check through a callback: the repository call goes to
 * CoroutinesProvider, and its CoroutinesHelpers result is handed to the caller's callback.
 */
package app.digitalwallet

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.dwcheckamount.DigitalWalletRepo
import com.velrerel.emoneymodule.core.domain.dwchckamount.DigitalWalletUseCase

class DigitalWalletUseCaseImpl(
    private val digitalWalletRepo: DigitalWalletRepo,
    private val coroutinesProvider: CoroutinesProvider,
) : DigitalWalletUseCase {

    override fun checkAmount(amount: Int, walletType: Int, callback: (CoroutinesHelpers) -> Unit) {
        // The lambda defers the repository call, so the provider decides when and where it runs.
        coroutinesProvider.request(
            { digitalWalletRepo.checkAmount(amount, walletType) },
            callback
        )
    }


}
