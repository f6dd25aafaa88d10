/*
 * Declares a two-step QR flow: generate a code from a PIN, then poll status by an Int request id.
 */
package com.velrerel.emoneymodule.core.data.repo.devices.generateqr

import com.velrerel.basemodule.models.emoney.devices.GenerateQRCodeResponse
import com.velrerel.basemodule.models.emoney.devices.QRCodePollingResponse

interface GenerateQRRepo {
    suspend fun generateQRCode(pinCode: String): GenerateQRCodeResponse
    suspend fun pollQRCodeStatus(qrRequestId: Int): QRCodePollingResponse
}
