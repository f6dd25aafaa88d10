/*
 * Declares the QR data-source contract over plain values: the PIN as a String and the request id
 * as an Int.
 */
package com.velrerel.emoneymodule.core.data.remote.devices.generateqr

import com.velrerel.basemodule.models.emoney.devices.GenerateQRCodeResponse
import com.velrerel.basemodule.models.emoney.devices.QRCodePollingResponse

interface GenerateQRRemoteDataSrc {
    suspend fun generateQRCode(pinCode: String): GenerateQRCodeResponse

    suspend fun pollQRCodeStatus(qrRequestId: Int): QRCodePollingResponse
}
