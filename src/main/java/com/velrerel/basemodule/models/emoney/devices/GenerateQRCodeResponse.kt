/*
 * Gson-mapped reply to a QR code request, giving the request id, a timeout in seconds and the QR
 * value string from the JSON key value.
 */
package com.velrerel.basemodule.models.emoney.devices

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GenerateQRCodeResponse(
    @SerializedName(value = "qrRequestId")
    val qrRequestId: Int?,
    @SerializedName(value = "timeoutInSeconds")
    val timeoutInSeconds: Long?,
    @SerializedName(value = "value")
    val qrValue: String?
)
