/*
 * Declares one suspending call that sends a VerifyQrCodeRequest and returns a
 * VerifyQrCodeResponse.
 */
package com.velrerel.emoneymodule.core.data.repo.devices.verifyqr

import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeRequest
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeResponse

interface VerifyQrCodeRepository {
   suspend fun verifyQrCode(request: VerifyQrCodeRequest): VerifyQrCodeResponse
}
