package com.velrerel.emoneymodule.core.domain.pincode.create

import com.velrerel.basemodule.models.emoney.request.GenerateOtpRequest
import com.velrerel.basemodule.models.emoney.request.PinRequest
import com.velrerel.basemodule.models.emoney.request.VerifyOtpRequest

interface PinUseCase {
    /**
     * The same OtpVersion should be used to send and to verify an OTP, since it fixes the code
     * length.
     */
    fun verifyOtp(version:OtpVersion,otpRequest:VerifyOtpRequest,callback: (BaseResponse) -> Unit)
    fun sendOtp(version: OtpVersion,otpRequest:GenerateOtpRequest,callback: (GenerateOtpResponse) -> Unit)
    fun createPin(pinRequest:PinRequest,callback: (BaseResponse) -> Unit)
    /**
     * skipPin and resetPin take no request and report only a BaseResponse.
     */
    fun skipPin(callback: (BaseResponse) -> Unit)
    fun resetPin(callback: (BaseResponse) -> Unit)
}
