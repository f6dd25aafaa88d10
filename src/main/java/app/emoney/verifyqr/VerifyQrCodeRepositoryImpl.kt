/*
 * Verifies a QR code through the remote data source and records the reported linked-device status
 * in the shared PrinterState singleton. The response is then returned unchanged.
 */
package app.emoney.verifyqr

import app.printer.state.LinkStatus
import app.printer.state.PrinterState
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeRequest
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeResponse
import com.velrerel.emoneymodule.core.data.remote.devices.verifyqr.VerifyQrRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.devices.verifyqr.VerifyQrCodeRepository

class VerifyQrCodeRepositoryImpl(private val verifyQrRemoteDataSrc: VerifyQrRemoteDataSrc):
    VerifyQrCodeRepository {
    override suspend fun verifyQrCode(request: VerifyQrCodeRequest): VerifyQrCodeResponse {
        val verifyQrCodeResponse=verifyQrRemoteDataSrc.verifyQrCode(request)
        // Reached only when the remote call returns, so a thrown error leaves the previous
        // linkStatus in place.
        PrinterState.instance.linkStatus = LinkStatus.fromLabel(verifyQrCodeResponse.linkedDeviceStatus)
        return verifyQrCodeResponse
    }

}
