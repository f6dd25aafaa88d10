/*
 * Declares one suspending call that sends a VerifyQrCodeRequest and returns a
 * VerifyQrCodeResponse.
 */
package com.velrerel.emoneymodule.core.data.remote.devices.verifyqr

import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeRequest
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeResponse

interface VerifyQrRemoteDataSrc {
    suspend fun verifyQrCode(request: VerifyQrCodeRequest): VerifyQrCodeResponse
}
