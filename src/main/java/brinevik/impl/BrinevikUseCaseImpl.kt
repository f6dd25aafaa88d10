/*
 * Sends loyalty redeem lookups and redemptions to BrinevikRepository through
 * CoroutinesProvider.request, which takes a repository call block and a response handler. Each
 * handler passes the CoroutinesHelpers result unchanged to the caller's callback; the thread it
 * runs on depends on the provider.
 */
package brinevik.impl

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.loyalty.core.data.model.request.RedeemRequest
import com.velrerel.loyalty.core.data.repo.brinevik.BrinevikRepository
import com.velrerel.loyalty.core.domain.brinevik.BrinevikUseCase

class BrinevikUseCaseImpl(private val redeemsRepository: BrinevikRepository,
                             private val coroutines: CoroutinesProvider) : BrinevikUseCase {

    /**
     * The callback gets whatever result request produces; nothing is filtered or mapped here.
     */
    override fun getRedeems(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { redeemsRepository.getRedeems() }
        ) { response ->
            deliverRedeemsResult(callback, response)
        }
    }

    /**
     * position is passed to the repository with the request, and its range is not checked here.
     */
    override fun redemption(redeemRequest: RedeemRequest, position: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { redeemsRepository.redemption(redeemRequest, position)
            }
        ) {
                response ->
            deliverRedemptionResult(callback, response)
        }
    }

    /**
     * Both deliver helpers are the same pass-through and are the only place where results reach
     * the callback.
     */
    private fun deliverRedeemsResult(callback: (CoroutinesHelpers) -> Unit,
                                     result: CoroutinesHelpers) = callback(result)

    private fun deliverRedemptionResult(callback: (CoroutinesHelpers) -> Unit,
                                         result: CoroutinesHelpers) = callback(result)
}
