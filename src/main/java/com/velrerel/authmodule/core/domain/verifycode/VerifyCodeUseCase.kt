/*
 * Declares a code check whose outcome arrives through the callback, taking the code, the device id
 * and a flag for the phone-change path.
 */
package com.velrerel.authmodule.core.domain.verifycode

import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.basemodule.base.core.domain.BaseUseCase
import app.result2.CoroutinesHelpers as Result

interface VerifyCodeUseCase : BaseUseCase {

    fun verifyCode(
        isChangePhone: Boolean,
        verifyCode: VerifyCode,
        deviceId: String,
        callback: (result: Result) -> Unit
    )
}
