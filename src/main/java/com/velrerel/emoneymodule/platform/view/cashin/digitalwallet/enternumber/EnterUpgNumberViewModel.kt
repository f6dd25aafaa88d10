/*
 * Requests an OTP for adding a digital wallet and reports the outcome through LiveData. sendOtp
 * marks loading, stores a fresh request id and hands the request to PinUseCase with
 * handleSendOtpResult as the callback. That callback clears loading and publishes either the
 * response or the error.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.enternumber

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.cashindigitalwallet.UpgWallet
import com.velrerel.basemodule.models.emoney.request.GenerateOtpRequest
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse
import com.velrerel.emoneymodule.core.domain.pincode.create.OtpVersion
import com.velrerel.emoneymodule.core.domain.pincode.create.PinUseCase
import com.velrerel.emoneymodule.platform.view.pincode.verify.OtpOperation
import com.velrerel.utility.SingleLiveEvent
import app.result2.ErrorResult
import app.result2.CoroutinesHelpers as Result
import app.result2.Success
import java.util.UUID

@StabilityInferred(parameters = 0)
class EnterUpgNumberViewModel(private val pinUseCase: PinUseCase) : BaseViewModel() {

    private val otpEvent = SingleLiveEvent<GenerateOtpResponse>()
    val otpResponse: LiveData<GenerateOtpResponse> = otpEvent
    var requestId: String? = null
        private set

    fun sendOtp(walletNumber: String) {
        // A new UUID is made on every call, so requestId holds the id of the latest attempt. It
        // stays null until the first call.
        requestId = UUID.randomUUID().toString()
        isLoading().value = true
        pinUseCase.sendOtp(OtpVersion.V2, GenerateOtpRequest(
            walletNumber,
            requestId,
            OtpOperation.ADD_DIGITAL_WALLET.value
        ), ::handleSendOtpResult)
    }

    private fun handleSendOtpResult(apiResult: Result) {
        isLoading().value = false
        when (apiResult) {
            is Success -> {
                // The cast assumes Success data is a GenerateOtpResponse. Any other data throws
                // ClassCastException.
                otpEvent.value = apiResult.data as GenerateOtpResponse
            }

            is ErrorResult -> errorEvent().value = apiResult.error
        }
    }

    fun containsWalletNumber(
        walletNumber: String,
        wallets: Array<UpgWallet>
    ): Boolean {
        // Exact string match with no trimming or formatting, so "0123 456" and "0123456" differ.
        // An empty array returns false.
        for (wallet in wallets) {
            if (walletNumber == wallet.walletNumber) return true
        }
        return false
    }
}
