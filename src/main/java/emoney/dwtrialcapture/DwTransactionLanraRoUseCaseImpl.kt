/*
 * Starts a transaction capture for a scheme through the coroutines provider and returns without
 * waiting for the capture to finish.
 */
package emoney.dwtrialcapture

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.dwTransactionTrailCapture.DwTrialTransactionCaptureRepo
import com.velrerel.emoneymodule.core.data.repo.dwTransactionTrailCapture.request.DwTrialTransactionCaptureRequest
import com.velrerel.emoneymodule.core.domain.dwTransactionLanraRo.DwTransactionLanraRoUseCase

class DwTransactionLanraRoUseCaseImpl(
    private val dwTransactionLanraRoRepo: DwTrialTransactionCaptureRepo,
    private val coroutinesProvider: CoroutinesProvider
) : DwTransactionLanraRoUseCase {
    /**
     * Returns Unit as soon as the request is handed to the provider, so callers never get the
     * capture's outcome from this method.
     */
    override fun invoke(
        schemeId: Int,
        request: DwTrialTransactionCaptureRequest
    ) {
        // The capture result is not used
        coroutinesProvider.request(
            request = { dwTransactionLanraRoRepo.captureTransaction(schemeId, request) },
            onResult = { }
        )
    }
}
