package electricity

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.request.ElectricityLogsRequest
import com.velrerel.emoneymodule.core.data.repo.electricity.ElectricityCardRepo
import com.velrerel.emoneymodule.core.domain.electricity.ElectricityChargeTokenUseCase

/**
 * Each method forwards to one repository call through coroutinesProvider.request. Every callback
 * is typed Unit, so callers learn only that the call finished.
 */
class ElectricityChargeTokenUseCaseImpl constructor(
    private val repository: ElectricityCardRepo,
    private val coroutinesProvider: CoroutinesProvider
) : ElectricityChargeTokenUseCase {

    override fun confirmWriteChargeToken(tokenId: Long, callback: Function1<Unit, Unit>) {
        coroutinesProvider.request(
            { repository.confirmWriteChargeToken(tokenId) },
            callback
        )
    }

    /**
     * failRequest is passed on unchanged with the same tokenId.
     */
    override fun failWriteChargeToken(
        tokenId: Long,
        failRequest: String,
        callback: Function1<Unit, Unit>
    ) {
        coroutinesProvider.request(
            { repository.failWriteChargeToken(tokenId, failRequest) },
            callback
        )
    }

    override fun sendLogs(request: ElectricityLogsRequest, callback: Function1<Unit, Unit>) {
        coroutinesProvider.request(
            { repository.sendLogs(request) },
            callback
        )
    }

}
