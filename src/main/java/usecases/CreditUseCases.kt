/*
 * Both methods follow one pattern: a repository call runs inside coroutines.request and its
 * outcome goes to the callback. When no provider is injected, a CoroutinesProviderImpl over a new
 * ResponseMapper is used.
 */
package usecases

import app.coroutines2.ResponseMapper
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.credit.core.data.repo.credit.CreditRepository
import com.velrerel.talabatbase.domain.credit.creditbalance.CreditBalanceUseCase
import mapping.CreditBalanceMapper

/**
 * The credit page's work off the main thread: the balance (its answer mapped to the body) and the
 * onboarding toggle.
 */
class CreditUseCases(
    private val creditRepository: CreditRepository,
    private val creditBalanceMapper: CreditBalanceMapper,
    private val coroutines: CoroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
) : CreditBalanceUseCase {
    override fun creditBalance(cityId: Int, callback: (CoroutinesHelpers) -> Unit) {
        // The mapper runs inside the request lambda, so the provider receives the mapped body
        // rather than the raw answer.
        coroutines.request({ creditBalanceMapper.map(creditRepository.creditBalance(cityId)) }, { callback(it) })
    }

    override fun togglePelneRexOnBoarding(callback: (CoroutinesHelpers) -> Unit) {
        // No mapper is used here; the toggle's repository answer goes to the provider as is.
        coroutines.request({ creditRepository.togglePelneRexOnBoarding() }, { callback(it) })
    }
}
