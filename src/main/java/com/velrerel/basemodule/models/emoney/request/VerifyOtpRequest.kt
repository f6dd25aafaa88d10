/*
 * OTP verification body; otp goes out under the JSON key data, and operationType is required.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyOtpRequest(
    @SerializedName("data")
    val otp: String? = null,
    val requestId: String? = null,
    val operationType: String
)
