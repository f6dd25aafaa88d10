/*
 * Holds the pin typed on the creation screen, checks it against length, same-digit and sequence
 * rules, and requests an OTP for pin creation. The view writes pin, calls validatePin, and
 * observes pinErrorEvent, navigationEvent and otpResponse. requestOtp shows loading until its
 * callback reports a response or an error.
 */
package com.velrerel.emoneymodule.platform.view.pincode.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.request.GenerateOtpRequest
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse
import com.velrerel.emoneymodule.core.domain.pincode.create.OtpVersion
import com.velrerel.emoneymodule.core.domain.pincode.create.PinUseCase
import com.velrerel.emoneymodule.platform.view.pincode.verify.OtpOperation
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.res.ResourceIdTable
import java.util.UUID

class CreatePinViewModel(
    private val pinUseCase: PinUseCase,
) : BaseViewModel() {
    /**
     * Set to a fresh random UUID on every requestOtp call, so each OTP request carries its own id;
     * it is null until the first request.
     */
    var requestId: String? = null
        private set

    private val pinInput = MutableLiveData<String>()

    val pinErrorEvent = SingleLiveEvent<Int?>()
    val navigationEvent = SingleLiveEvent<Unit>()
    private val otpResponseEvent = SingleLiveEvent<GenerateOtpResponse?>()

    val otpResponse: LiveData<GenerateOtpResponse?> get() = otpResponseEvent
    val pin: MutableLiveData<String> get() = pinInput

    /**
     * Counts positions equal to the first digit: "1111" gives 4 == 4, while "1121" gives 3. An
     * empty string never reads pin[0] and yields true, but validatePin rejects it as too short
     * first.
     */
    private fun hasRepeatedDigits(pin: String): Boolean =
        pin.indices.count { pin[it] == pin[0] } == pin.length

    // True when the pin is an ascending run of digits, e.g. "1234" or "7890"
    private fun containsSequentialDigits(pin: String): Boolean =
        pin.let { "01234567890".indexOf(it) != -1 }

    /**
     * Loading is cleared before routing. Success data is cast to GenerateOtpResponse and emitted
     * once; an error goes to the base class's error LiveData.
     */
    private fun handleOtpResult(result: CoroutinesHelpers) {
        isLoading().value = false
        when (result) {
            is Success -> otpResponseEvent.value = result.data as GenerateOtpResponse
            is ErrorResult -> errorLiveData.value = result.error
        }
    }

    fun requestOtp() {
        requestId = UUID.randomUUID().toString()
        isLoading().value = true
        pinUseCase.sendOtp(
            OtpVersion.V2,
            GenerateOtpRequest(
                operationType = OtpOperation.CREATE_PIN.value,
                requestId = requestId
            )
        ) { result ->
            handleOtpResult(result)
        }
    }

    fun validatePin(): Boolean {
        val pin = pin.value.orEmpty()
        // The checks run in order and the first failure wins. "111" reports too short rather than
        // same digits, and "1234" passes the first two checks and then fails the sequence check.
        val errorIfFailed = when {
            pin.length < 4 -> ResourceIdTable.error_pin_too_short
            hasRepeatedDigits(pin) -> ResourceIdTable.error_pin_same_digits
            containsSequentialDigits(pin) -> ResourceIdTable.error_pin_sequential_digits
            else -> null
        }
        // The navigation event fires before pinErrorEvent is updated. On success the error event
        // is set to null, so the view can clear an error it is showing.
        if (errorIfFailed == null) {
            navigationEvent.call()
        }
        pinErrorEvent.value = errorIfFailed

        return errorIfFailed == null
    }
}
