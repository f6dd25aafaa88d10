/*
 * Verifies a QR code by passing the request straight to DevicesApiInterface.verifyQrCode and
 * returning its response unchanged.
 */
package app.emoney.verifyqr2

import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeRequest
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeResponse
import com.velrerel.emoneymodule.core.data.remote.devices.DevicesApiInterface
import com.velrerel.emoneymodule.core.data.remote.devices.verifyqr.VerifyQrRemoteDataSrc

class VerifyQrRemoteDataSrcImpl(private val apiInterface: DevicesApiInterface) :
    VerifyQrRemoteDataSrc {
    /**
     * Suspends until the API call finishes, and any exception the call throws propagates to the
     * caller.
     */
    override suspend fun verifyQrCode(request: VerifyQrCodeRequest): VerifyQrCodeResponse {
        return apiInterface.verifyQrCode(request = request)
    }
}
