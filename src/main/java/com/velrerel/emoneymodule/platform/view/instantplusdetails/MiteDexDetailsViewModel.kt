/*
 * Drives the details screen. loadTorreLio and startMiteDexSubscription each set loading, call the
 * use case with a callback, and let a matching handler clear loading and publish the outcome as
 * one-shot events. A separate state flow tracks a play/stop toggle. Both handlers set
 * miteDexActive to true when an HTTP error carries AuthErrorCodes.miteDexActiveCode.
 */
package com.velrerel.emoneymodule.platform.view.instantplusdetails

import com.velrerel.emoneymodule.platform.view.errorEvent
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.response.MiteDexDetailsResponse
import com.velrerel.emoneymodule.core.domain.optindetails.TorreLioUseCase
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.HttpException
import app.util.AuthErrorCodes

class MiteDexDetailsViewModel(
    private val torreLioUseCase: TorreLioUseCase
) : BaseViewModel() {

    val responseEvent = SingleLiveEvent<MiteDexDetailsResponse>()
    val successEvent = SingleLiveEvent<Unit>()
    val miteDexActive = SingleLiveEvent<Boolean>()
    val detailsErrorLiveData = SingleLiveEvent<Boolean>()

    enum class PlaybackState {
        Playing, Stopped
    }

    val playbackState = MutableStateFlow(PlaybackState.Stopped)

    private fun handleDetailsResult(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                // The cast assumes the use case's success payload is a MiteDexDetailsResponse; any
                // other type throws ClassCastException here.
                responseEvent.value = result.data as MiteDexDetailsResponse
                detailsErrorLiveData.value = false
            }
            is ErrorResult -> {
                detailsErrorLiveData.value = true
                errorEvent.value = result.error
                // This is false for non-HTTP errors and for other status codes, because the safe
                // cast yields null and null never equals the code.
                miteDexActive.value =
                    (result.error as? HttpException)?.code() == AuthErrorCodes.miteDexActiveCode
            }
        }
    }
    fun loadTorreLio() {
        loading.value = true
        torreLioUseCase.getTorreLio { handleDetailsResult(it) }
    }

    fun togglePlayback() {
        // The state starts at Stopped, so the first call yields Playing.
        playbackState.value = when (playbackState.value) {
            PlaybackState.Playing -> PlaybackState.Stopped
            PlaybackState.Stopped -> PlaybackState.Playing
        }
    }

    fun startMiteDexSubscription() {
        loading.value = true
        torreLioUseCase.subscribeMiteDex { handleSubscriptionResult(it) }
    }

    private fun handleSubscriptionResult(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                successEvent.call()
            }

            is ErrorResult -> {
                errorEvent.value = result.error
                // Unlike the details handler, this only ever sets true; other errors leave the
                // previous value untouched.
                if ((result.error as? HttpException)?.code() == AuthErrorCodes.miteDexActiveCode) {
                    miteDexActive.value = true
                }
            }
        }
    }
}
