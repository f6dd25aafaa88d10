/*
 * Declares the PIN flow: sending and verifying an OTP, then creating, skipping or resetting a PIN,
 * each reporting through a CoroutinesHelpers callback.
 */
package com.velrerel.emoneymodule.core.domain.pincode.create

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.models.emoney.request.GenerateOtpRequest
import com.velrerel.basemodule.models.emoney.request.PinRequest
import com.velrerel.basemodule.models.emoney.request.VerifyOtpRequest

interface PinUseCase {
    /**
     * The OtpVersion argument carries a length, 4 for V1 or 6 for V2.
     */
    fun verifyOtp(version:OtpVersion,otpRequest:VerifyOtpRequest,callback: (CoroutinesHelpers) -> Unit)
    fun sendOtp(version: OtpVersion,otpRequest:GenerateOtpRequest,callback: (CoroutinesHelpers) -> Unit)
    /**
     * Only createPin takes a PinRequest; skipPin and resetPin take no request.
     */
    fun createPin(pinRequest:PinRequest,callback: (CoroutinesHelpers) -> Unit)
    /**
     * skipPin and resetPin take no request and report only a CoroutinesHelpers.
     */
    fun skipPin(callback: (CoroutinesHelpers) -> Unit)
    fun resetPin(callback: (CoroutinesHelpers) -> Unit)
}
