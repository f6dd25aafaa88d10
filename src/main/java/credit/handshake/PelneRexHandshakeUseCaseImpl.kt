/*
 * Exposes credit-handshake actions (confirming credit, continuing with cash and loading credit
 * details) as callback-style calls over PelneRexHandshakeRepository. Each method runs the matching
 * repository call through coroutines.request and hands its result to the callback unchanged.
 * Success and error handling is therefore left to the caller, and the class keeps no state beyond
 * the repository and the provider.
 */
package credit.handshake

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ConfirmPelneRexRequest
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ContinueCashRequest
import com.velrerel.talabatbase.core.repo.changetocredithandshake.PelneRexHandshakeRepository
import com.velrerel.talabatbase.domain.changetocredithandshake.PelneRexHandshakeUseCase

class PelneRexHandshakeUseCaseImpl(
    private val repo: PelneRexHandshakeRepository,
    private val coroutines: CoroutinesProvider
) : PelneRexHandshakeUseCase {

    override fun confirmCredit(confirmCreditRequest: ConfirmPelneRexRequest, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = { repo.confirmCredit(confirmCreditRequest) },
            onResult = { result -> callback(result) }
        )
    }

    override fun continueCash(continueCashRequest: ContinueCashRequest, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = { repo.continueCash(continueCashRequest) },
            onResult = { result -> callback(result) }
        )
    }

    /**
     * creditId is passed straight through, with no check here for zero or negative ids.
     */
    override fun getCreditDetails(creditId: Long, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = { repo.getCreditDetails(creditId) },
            onResult = { result -> callback(result) }
        )
    }
}
