/*
 * Implements the trial transaction capture repository by passing each capture call straight to the
 * remote data source, with no mapping or caching of its own.
 */
package app.lanraro

import com.velrerel.emoneymodule.core.data.remote.dwTransactionLanraRo.DwTransactionLanraRoRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.dwTransactionTrailCapture.DwTrialTransactionCaptureRepo
import com.velrerel.emoneymodule.core.data.repo.dwTransactionTrailCapture.request.DwTrialTransactionCaptureRequest

class DwTrialTransactionCaptureRepositoryImpl(
    private val remoteDataSource: DwTransactionLanraRoRemoteDataSrc
): DwTrialTransactionCaptureRepo {
    /**
     * Suspends until the remote call returns; an exception from the data source reaches the caller
     * unchanged.
     */
    override suspend fun captureTransaction(dwTransactionId: Int, body: DwTrialTransactionCaptureRequest) {
        remoteDataSource.dwTransactionLanraRo(dwTransactionId, body)
    }
}
