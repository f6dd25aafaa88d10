/*
 * Wraps the repository's outstanding-amount call in a lambda and passes it, together with the
 * caller's callback, to CoroutinesProvider.request.
 */
package app.emoney.outstanding

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.outstanding.OutStandingAmountRepo
import com.velrerel.emoneymodule.core.domain.outstatndingamount.OutStandingAmountUseCase

class OutStandingAmountUseCaseImpl(
    private val repo: OutStandingAmountRepo,
    private val coroutinesProvider: CoroutinesProvider
) : OutStandingAmountUseCase {


    /**
     * Nothing here calls the repository directly; it is called only if request invokes the lambda,
     * and any result reaches the caller only through callback.
     */
    override fun getOutStandingAmount(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
            {
                repo.getOutStandingAmount()
            },
            callback
        )
    }
}
