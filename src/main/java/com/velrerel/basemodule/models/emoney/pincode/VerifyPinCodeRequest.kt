/*
 * Request body that sends the PIN code under the JSON key data.
 */
package com.velrerel.basemodule.models.emoney.pincode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyPinCodeRequest(
    @SerializedName("data")
    val pinCode: String,
)
