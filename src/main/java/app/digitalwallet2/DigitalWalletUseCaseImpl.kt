/*
 * Loads a transaction's details by id by wrapping the repository's suspend call in a lambda and
 * passing it with the callback to the coroutines provider; nothing is returned directly.
 */
package app.digitalwallet2

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.digitalwallet.DigitalWalletRepo
import com.velrerel.emoneymodule.core.domain.digitalwallet.DigitalWalletUseCase

class DigitalWalletUseCaseImpl(
    private val digitalWalletRepo: DigitalWalletRepo,
    private val coroutinesProvider: CoroutinesProvider
): DigitalWalletUseCase {
    override fun getTransactionDetails(
        transId: Long,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutinesProvider.request( suspend { digitalWalletRepo.getTransactionDetails(transId) },callback)
    }
}
