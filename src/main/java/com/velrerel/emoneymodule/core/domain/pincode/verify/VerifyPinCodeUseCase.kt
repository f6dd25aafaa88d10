package com.velrerel.emoneymodule.core.domain.pincode.verify

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.models.emoney.pincode.VerifyPinCodeRequest

interface VerifyPinCodeUseCase {

    /**
     * Verification outcome is reported only through the CoroutinesHelpers callback.
     */
    fun verifyPinCode(verifyPinCodeRequest: VerifyPinCodeRequest, callback: (CoroutinesHelpers) -> Unit)
}
