/*
 * Adapts the QR data-source contract onto the Retrofit interface. It wraps the PIN in a PinRequest
 * and passes the id through, so the base URL always takes its default.
 */
package com.velrerel.emoneymodule.core.data.remote.devices.generateqr

import com.velrerel.basemodule.models.emoney.devices.GenerateQRCodeResponse
import com.velrerel.basemodule.models.emoney.devices.QRCodePollingResponse
import com.velrerel.basemodule.models.emoney.request.PinRequest

internal class GenerateQRRemoteDataSrcImpl(private val generateQRApiInterface: GenerateQRApiInterface) :
    GenerateQRRemoteDataSrc {
    override suspend fun generateQRCode(pinCode: String): GenerateQRCodeResponse {
        // The PIN travels in the data field of the request body.
        return generateQRApiInterface.generateQRCode(PinRequest(data = pinCode))
    }

    override suspend fun pollQRCodeStatus(qrRequestId: Int): QRCodePollingResponse {
        return generateQRApiInterface.pollQRCodeStatus(qrRequestId)
    }
}
