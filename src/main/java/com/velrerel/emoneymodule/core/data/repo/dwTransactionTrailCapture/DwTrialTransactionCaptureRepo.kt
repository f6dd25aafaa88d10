/*
 * Declares a suspending capture call that sends a trial transaction request under a scheme id and
 * returns nothing.
 */
package com.velrerel.emoneymodule.core.data.repo.dwTransactionTrailCapture

import com.velrerel.emoneymodule.core.data.repo.dwTransactionTrailCapture.request.DwTrialTransactionCaptureRequest

interface DwTrialTransactionCaptureRepo {
    suspend fun captureTransaction(
        schemeId: Int,
        request: DwTrialTransactionCaptureRequest
    )
}
