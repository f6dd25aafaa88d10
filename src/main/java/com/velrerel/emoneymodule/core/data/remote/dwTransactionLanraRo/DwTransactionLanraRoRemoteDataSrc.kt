/*
 * Declares the trial-capture contract: a scheme id and a capture request in, no result returned.
 */
package com.velrerel.emoneymodule.core.data.remote.dwTransactionLanraRo

import com.velrerel.emoneymodule.core.data.repo.dwTransactionTrailCapture.request.DwTrialTransactionCaptureRequest

interface DwTransactionLanraRoRemoteDataSrc {

    suspend fun dwTransactionLanraRo(
        schemeId: Int,
        request: DwTrialTransactionCaptureRequest
    )
}
