/*
 * Suspending contract for PIN setup: sending and verifying OTPs, each in a plain and a V2 form,
 * then creating, skipping or resetting the PIN. sendOtpV2 takes a request while sendOtp takes
 * none, and both return a GenerateOtpResponse.
 */
package com.velrerel.emoneymodule.core.data.repo.pincode.create

import com.velrerel.basemodule.models.emoney.request.GenerateOtpRequest
import com.velrerel.basemodule.models.emoney.request.PinRequest
import com.velrerel.basemodule.models.emoney.request.VerifyOtpRequest
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse

interface PinRepo {
    suspend fun verifyOtp(otpRequest: VerifyOtpRequest)
    suspend fun verifyOtpV2(otpRequest: VerifyOtpRequest)
    suspend fun sendOtpV2(otpRequest: GenerateOtpRequest): GenerateOtpResponse
    suspend fun sendOtp(): GenerateOtpResponse
    suspend fun createPin(pinRequest: PinRequest)
    suspend fun skipPin()
    suspend fun resetPin()
}
