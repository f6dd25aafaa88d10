package com.velrerel.emoneymodule.core.domain.pincode.verify

import com.velrerel.basemodule.models.emoney.pincode.VerifyPinCodeRequest

interface VerifyPinCodeUseCase {

    /**
     * Verification outcome is reported only through the BaseResponse callback.
     */
    fun verifyPinCode(verifyPinCodeRequest: VerifyPinCodeRequest, callback: (BaseResponse) -> Unit)
}
