/*
 * Gson-mapped QR poll result, where remainingTrials is read from the JSON key remainingTrails.
 */
package com.velrerel.basemodule.models.emoney.devices

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class QRCodePollingResponse(
    @SerializedName("status")
    val status: String?,
    @SerializedName("remainingTrails")
    val remainingTrials: Int? = 0
){
    /**
     * Comparison ignores case, so "linked" matches LINKED, while a null or unrecognised status
     * makes both checks return false.
     */
    fun isExpired() = QRCodeStatus.EXPIRED.value.equals(status, true)
    fun isLinked() = QRCodeStatus.LINKED.value.equals(status, true)
}
