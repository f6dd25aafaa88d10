/*
 * Carries the capture payload; @Keep stops code shrinking from removing or renaming it.
 */
package com.velrerel.emoneymodule.core.data.repo.dwTransactionTrailCapture.request

import androidx.annotation.Keep

@Keep
data class DwTrialTransactionCaptureRequest(
    val amount: Int?,
    val mobileReferenceNumber: String
)
