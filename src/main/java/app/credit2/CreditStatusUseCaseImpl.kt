/*
 * Fetches the credit status by wrapping the repository's suspend call in a lambda and handing it,
 * with the callback, to the coroutines provider to request.
 */
package app.credit2

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.base.core.data.repo.emoney.credit.CreditStatusRepo
import com.velrerel.basemodule.base.core.domain.emoney.credit.CreditStatusUseCase
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider

class CreditStatusUseCaseImpl(
    private val creditStatusRepo: CreditStatusRepo,
    private val coroutinesProvider: CoroutinesProvider
): CreditStatusUseCase {
    override fun getCreditStatus(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request( suspend { creditStatusRepo.getCreditStatus() },callback)
    }
}
