/*
 * OTP generation request: operationType is required, and the other fields may be null.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep

@Keep
data class GenerateOtpRequest(
    val phoneNumber: String? = null,
    val requestId: String? = null,
    val operationType: String
)
