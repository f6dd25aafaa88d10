/*
 * Response model that reads the JSON status field into a nullable linked-device status string.
 */
package com.velrerel.basemodule.models.emoney.qrcode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VerifyQrCodeResponse(
    @SerializedName("status")
    val linkedDeviceStatus: String?
)
