/*
 * Callback form of code generation and resend. It takes the same mobile and device id as
 * GenerateCodeRepository but returns nothing, and results arrive through a CoroutinesHelpers
 * callback.
 */
package com.velrerel.authmodule.core.domain.generatecode

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.base.core.domain.BaseUseCase

interface GenerateCodeUseCase : BaseUseCase {
    fun generateCode(
        mobile: String,
        deviceId: String,
        callback: (CoroutinesHelpers) -> Unit
    )

    fun resendCode(mobile: String, deviceId: String , callback: (CoroutinesHelpers) -> Unit)
}
