/*
 * Drives the PIN OTP screen through three PinUseCase calls: sendOtp, verifyOtp and createPin. Each
 * call sets isLoading to true and passes a callback. The matching handler sets isLoading back to
 * false and publishes either a result event or the exception on error(). sendOtp must run before
 * verifyOtp, because sendOtp creates the requestId that verifyOtp sends.
 */
package com.velrerel.emoneymodule.platform.view.pincode.otp

import retrofit2.HttpException
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.request.GenerateOtpRequest
import com.velrerel.basemodule.models.emoney.request.PinRequest
import com.velrerel.basemodule.models.emoney.request.VerifyOtpRequest
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse
import com.velrerel.emoneymodule.core.domain.pincode.create.OtpVersion
import com.velrerel.emoneymodule.core.domain.pincode.create.PinUseCase
import com.velrerel.emoneymodule.platform.view.pincode.verify.OtpOperation
import com.velrerel.utility.SingleLiveEvent
import java.util.UUID
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import status.PinOtpStatus
import app.util.AuthErrorCodes

class PinOtpViewModel(
    private val pinUseCase: PinUseCase
) : BaseViewModel() {

    /**
     * Null until the first sendOtp. A verifyOtp before then sends a null requestId.
     */
    var requestId: String? = null

    val verificationStatus = SingleLiveEvent<PinOtpStatus>()
    
    /**
     * True only while the latest value on verificationStatus is OTP_VERIFIED. An OTP_INVALID or
     * OTP_EXPIRED published after a success makes it false again.
     */
    val isOtpVerified get() = (verificationStatus.value == PinOtpStatus.OTP_VERIFIED)

    val generatedOtp = SingleLiveEvent<GenerateOtpResponse>()

    val pinCreatedEvent = SingleLiveEvent<Unit>()

    private fun handlePinCreated(result: CoroutinesHelpers) {
        isLoading().value = false
        when (result) {
            is Success -> pinCreatedEvent.call()
            is ErrorResult -> {
                error().value = result.exception
            }
        }
    }

    /**
     * On success, data is cast to GenerateOtpResponse. Data of another type would throw
     * ClassCastException here instead of reaching error().
     */
    private fun handleOtpSent(result: CoroutinesHelpers) {
        isLoading().value = false
        when (result) {
            is Success -> generatedOtp.value = result.data as GenerateOtpResponse
            is ErrorResult -> {
                error().value = result.exception
            }
        }
    }

    private fun handleOtpVerified(result: CoroutinesHelpers) {
        isLoading().value = false
        when (result) {
            is Success -> verificationStatus.value = PinOtpStatus.OTP_VERIFIED
            is ErrorResult -> when {
                // The invalid-code check runs before the 422 check. Any other HttpException code, or any
                // other exception, goes to the generic error stream.
                result.exception is HttpException &&
                        (result.exception as HttpException).code() == AuthErrorCodes.otpInvalidCode -> verificationStatus.value = PinOtpStatus.OTP_INVALID
                // Both recognised codes are reported on verificationStatus, not error(). A screen
                // that watches only error() will not see a wrong or expired code.
                result.exception is HttpException &&
                        (result.exception as HttpException).code() == 422 -> verificationStatus.value = PinOtpStatus.OTP_EXPIRED
                else -> error().value = result.exception
            }
        }
    }

    fun createPin(pin: String) {
        isLoading().value = true
        pinUseCase.createPin(PinRequest(pin)) { handlePinCreated(it) }
    }

    fun sendOtp(otpVersion: OtpVersion, phone: String?, otpOperation: OtpOperation) {
        // Each call overwrites requestId with a new UUID. After a resend, verifyOtp therefore
        // sends the newest id, not the one from the first send.
        requestId = UUID.randomUUID().toString()
        isLoading().value = true
        // The phone is sent as recipient only for ADD_DIGITAL_WALLET. For every other operation,
        // recipient is null even when a phone is given.
        val recipient = if (otpOperation == OtpOperation.ADD_DIGITAL_WALLET) phone else null
        pinUseCase.sendOtp(otpVersion, GenerateOtpRequest(recipient, requestId, otpOperation.value)) { handleOtpSent(it) }
    }

    fun verifyOtp(optVersion: OtpVersion, otp: String, otpOperation: OtpOperation) {
        isLoading().value = true
        pinUseCase.verifyOtp(optVersion, VerifyOtpRequest(otp, requestId, otpOperation.value)) { handleOtpVerified(it) }
    }
}
