package com.velrerel.emoneymodule.platform.view.devices.scan

import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeRequest
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeResponse
import com.velrerel.emoneymodule.core.domain.devices.verifyqr.VerifyQrCodeUseCase
import com.velrerel.utility.SingleLiveEvent

/**
 * The new device's QR scan: sends the value read from the other device's QR to be
 * verified and publishes the link status the server answers, or the error.
 */
class ScanQrCodeViewModel(private val verifyQrCodeUseCase: VerifyQrCodeUseCase) : BaseViewModel() {

    val verifyQrEvent = SingleLiveEvent<VerifyQrCodeResponse>()

    fun verifyQrCode(qrValue: String) {
        loading.value = true
        verifyQrCodeUseCase.verifyQrCode(VerifyQrCodeRequest(qrValue)) { result ->
            loading.value = false
            when (result) {
                is Success -> verifyQrEvent.value = result.value as VerifyQrCodeResponse
                is ErrorResult -> errorLiveData.value = result.error
            }
        }
    }
}
