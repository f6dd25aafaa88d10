/*
 * Request body that sends a scanned QR code value under the key value.
 */
package com.velrerel.basemodule.models.emoney.qrcode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VerifyQrCodeRequest(
    @SerializedName("value")
    val qrCodeValue: String
)
