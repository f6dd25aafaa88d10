/*
 * Declares a use case called like a function with a scheme id and a capture request; it takes no
 * callback and returns nothing.
 */
package com.velrerel.emoneymodule.core.domain.dwTransactionLanraRo

import com.velrerel.emoneymodule.core.data.repo.dwTransactionTrailCapture.request.DwTrialTransactionCaptureRequest

interface DwTransactionLanraRoUseCase {
    operator fun invoke(
        schemeId: Int,
        request: DwTrialTransactionCaptureRequest,
    )
}
