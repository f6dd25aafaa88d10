/*
 * Wraps three charge-token operations on the electricity card repository: confirming a token
 * write, reporting a failed write, and sending logs. Each one goes through
 * coroutinesProvider.request, and the result reaches the supplied callback. The class keeps no
 * state between calls, so it imposes no call order of its own.
 */
package electricity

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.request.ElectricityLogsRequest
import com.velrerel.emoneymodule.core.data.repo.electricity.ElectricityCardRepo
import com.velrerel.emoneymodule.core.domain.electricity.ElectricityChargeTokenUseCase

class ElectricityChargeTokenUseCaseImpl constructor(
    private val repository: ElectricityCardRepo,
    private val coroutinesProvider: CoroutinesProvider
) : ElectricityChargeTokenUseCase {

    /**
     * The repository call runs only when the provider invokes the lambda, not at this call.
     */
    override fun confirmWriteChargeToken(transactionId: Long, callback: Function1<CoroutinesHelpers, Unit>) {
        coroutinesProvider.request(
            { repository.confirmWriteChargeToken(transactionId) },
            callback
        )
    }

    /**
     * failRequest is forwarded unchanged as the second repository argument, after the same
     * transaction id.
     */
    override fun failWriteChargeToken(
        transactionId: Long,
        failRequest: String,
        callback: Function1<CoroutinesHelpers, Unit>
    ) {
        coroutinesProvider.request(
            { repository.failWriteChargeToken(transactionId, failRequest) },
            callback
        )
    }

    override fun sendLogs(request: ElectricityLogsRequest, callback: Function1<CoroutinesHelpers, Unit>) {
        coroutinesProvider.request(
            { repository.sendLogs(request) },
            callback
        )
    }

}
