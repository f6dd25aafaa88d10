/*
 * Declares QR code generation from a PIN code and status polling by an Int request id; both report
 * through callbacks.
 */
package com.velrerel.emoneymodule.core.domain.devices.generateqr

import app.result2.CoroutinesHelpers

interface GenerateQRUseCase {

    fun generateQRCode(
        pinCode: String,
        callback: Function1<CoroutinesHelpers, Unit>
    )

    fun pollQRCodeStatus(
        qrRequestId: Int,
        callback: Function1<CoroutinesHelpers, Unit>
    )

}
