/*
 * Hides Retrofit and the base_url parameter from callers; each method maps to one PinApiInterface
 * endpoint, and only sendOtpV2 returns data.
 */
package com.velrerel.emoneymodule.core.data.remote.pincode.create

import com.velrerel.basemodule.models.emoney.request.GenerateOtpRequest
import com.velrerel.basemodule.models.emoney.request.PinRequest
import com.velrerel.basemodule.models.emoney.request.VerifyOtpRequest
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse

interface PinRemoteDataSrc {

    suspend fun skipPin()

    suspend fun createPin(pinRequest: PinRequest)

    suspend fun resetPin()

    suspend fun verifyOtp(otpRequest: VerifyOtpRequest)

    suspend fun sendOtp()

    //V2
    suspend fun sendOtpV2(otpRequest: GenerateOtpRequest): GenerateOtpResponse

    suspend fun verifyOtpV2(otpRequest: VerifyOtpRequest)
}
