/*
 * Sends QR generation and status polling through the use case and turns their callback results
 * into events the fragment observes. A boolean flag tells the fragment's loop whether to keep
 * polling: each request sets it, and the fragment clears it. Each poll uses the request id from
 * the last generation response. Generation errors go to errorLiveData, and an expired-code error
 * also becomes an EXPIRED status so the screen switches to its regenerate state.
 */
package com.velrerel.emoneymodule.platform.view.devices.generateqr

import network.HttpErrorException
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.devices.GenerateQRCodeResponse
import com.velrerel.basemodule.models.emoney.devices.QRCodePollingResponse
import com.velrerel.basemodule.models.emoney.devices.QRCodeStatus
import com.velrerel.emoneymodule.core.domain.devices.generateqr.GenerateQRUseCase
import com.velrerel.utility.SingleLiveEvent

class GenerateQRViewModel(private val generateQRUseCase: GenerateQRUseCase) : BaseViewModel() {

	private var polling = false
	private val qrResponseEvent = SingleLiveEvent<GenerateQRCodeResponse>()
	private val pollingStatusEvent = SingleLiveEvent<QRCodePollingResponse>()

	private fun onGenerateResult(result: CoroutinesHelpers) {
		// Loading is cleared before branching, so it ends on success and on error alike.
		loading.value = false
		when (result) {
			is Success -> {
				val response = result.value as GenerateQRCodeResponse
				qrResponseEvent.value = response
			}
			is ErrorResult -> {
				val ex = result.error
				if ((ex as? HttpErrorException)?.errorCode() == AuthErrorCodes.qrCodeExpired) {
					pollingStatusEvent.value = QRCodePollingResponse(QRCodeStatus.EXPIRED.value)
				}
				errorLiveData.value = ex
			}
		}
	}

	/**
	 * Poll errors are dropped except qrCodeNotFound. The polling flag is left unchanged, so the
	 * fragment's loop simply tries again on its next tick.
	 */
	private fun onPollResult(result: CoroutinesHelpers) {
		when (result) {
			is Success -> {
				val response = result.value as QRCodePollingResponse
				pollingStatusEvent.value = response
			}
			is ErrorResult -> {
				val ex = result.error
				if ((ex as? HttpErrorException)?.errorCode() == AuthErrorCodes.qrCodeNotFound) {
					errorLiveData.value = ex
				}
			}
		}
	}

	fun requestQrCode(pin: String) {
		loading.value = true
		// Set here as well as by the fragment, so a regenerate turns polling back on as soon as it
		// is requested.
		polling = true
		generateQRUseCase.generateQRCode(pin) {
			onGenerateResult(it)
		}
	}

	fun getQrResponseEvent(): SingleLiveEvent<GenerateQRCodeResponse> {
		return qrResponseEvent
	}

	fun getPollingStatusEvent(): SingleLiveEvent<QRCodePollingResponse> {
		return pollingStatusEvent
	}

	fun isPolling(): Boolean {
		return polling
	}

	fun pollQrStatus() {
		// Before any generation response has arrived, the request id falls back to 0.
		generateQRUseCase.pollQRCodeStatus(qrResponseEvent.value?.qrRequestId ?: 0) {
			onPollResult(it)
		}
	}

	fun setPolling(value: Boolean) {
		polling = value
	}
}
