/*
 * Implements PinRemoteDataSrc by forwarding each call to PinApiInterface without base_url, so the
 * AppConfig host default applies. Nothing here catches or maps errors, so network failures and
 * HTTP error statuses reach the caller as the exceptions Retrofit throws.
 */
package com.velrerel.emoneymodule.core.data.remote.pincode.create

import com.velrerel.basemodule.models.emoney.request.GenerateOtpRequest
import com.velrerel.basemodule.models.emoney.request.PinRequest
import com.velrerel.basemodule.models.emoney.request.VerifyOtpRequest
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse

/**
 * Holds no state besides the injected Retrofit proxy, so one instance can serve concurrent
 * coroutines.
 */
class PinRemoteDataSrcImpl(private val apiInterface: PinApiInterface) :
    PinRemoteDataSrc {

    override suspend fun skipPin() {
        apiInterface.skipPin()
    }

    override suspend fun createPin(pinRequest: PinRequest) {
        apiInterface.createPin(pinRequest)
    }

    override suspend fun resetPin() {
        apiInterface.resetPin()
    }

    override suspend fun verifyOtp(otpRequest: VerifyOtpRequest) {
        apiInterface.verifyOtp(otpRequest)
    }

    override suspend fun sendOtp() {
        apiInterface.sendOtp()
    }

    /**
     * The only call whose response body is parsed and passed back.
     */
    override suspend fun sendOtpV2(otpRequest: GenerateOtpRequest) : GenerateOtpResponse {
        return apiInterface.sendOtpV2(otpRequest)
    }

    /**
     * Returning the Unit result is the same as the plain calls above.
     */
    override suspend fun verifyOtpV2(otpRequest: VerifyOtpRequest) {
        return apiInterface.verifyOtpV2(otpRequest)
    }
}
