/*
 * Fulfils CreditBalanceUseCase by running each credit repository call through
 * CoroutinesProvider.request. It then hands the resulting CoroutinesHelpers value straight to the
 * caller's callback. It holds no state beyond the two injected dependencies.
 */
package credit.balance

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.repo.credit.BaseCreditRepository
import com.velrerel.talabatbase.domain.credit.creditbalance.CreditBalanceUseCase
import app.result2.CoroutinesHelpers

class CreditBalanceUseCaseImpl(
    private val creditRepository:BaseCreditRepository,
    private val coroutines: CoroutinesProvider
) : CreditBalanceUseCase {
    /**
     * The callback gets whatever value request delivers, without changes.
     */
    override fun togglePelneRexOnBoarding(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({
            creditRepository.togglePelneRexOnBoarding()
        }){
            callback(it)
        }
    }

    /**
     * cityId is passed to the repository as is; this class does no checking.
     */
    override fun creditBalance(cityId: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({
            creditRepository.creditBalance(cityId)
        }){
            callback(it)
        }
    }
}
