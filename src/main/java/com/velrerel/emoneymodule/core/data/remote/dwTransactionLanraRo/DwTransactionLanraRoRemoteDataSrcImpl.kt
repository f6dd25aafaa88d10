/*
 * Forwards the trial capture to the Retrofit interface; any exception thrown by the call
 * propagates to the caller.
 */
package com.velrerel.emoneymodule.core.data.remote.dwTransactionLanraRo

import com.velrerel.emoneymodule.core.data.repo.dwTransactionTrailCapture.request.DwTrialTransactionCaptureRequest

internal class DwTransactionLanraRoRemoteDataSrcImpl(
    private val dwTransactionLanraRoApi: DwTransactionLanraRoApi
): DwTransactionLanraRoRemoteDataSrc {

    override suspend fun dwTransactionLanraRo(
        schemeId: Int,
        request: DwTrialTransactionCaptureRequest
    ) {
        // Named arguments let baseUrl keep its default.
        dwTransactionLanraRoApi.transactionLanraRo(
            schemeId = schemeId,
            request = request
        )
    }

}
