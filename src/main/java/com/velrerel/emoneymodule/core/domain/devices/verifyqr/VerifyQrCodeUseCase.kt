/*
 * Declares verification of a QR code request, with the outcome passed to the callback.
 */
package com.velrerel.emoneymodule.core.domain.devices.verifyqr

import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeRequest
import app.result2.CoroutinesHelpers

interface VerifyQrCodeUseCase {

    fun verifyQrCode(
        request: VerifyQrCodeRequest,
        callback: Function1<CoroutinesHelpers, Unit>
    )

}
