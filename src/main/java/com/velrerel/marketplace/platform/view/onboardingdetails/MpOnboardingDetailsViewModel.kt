/*
 * Loads onboarding details through RepoLoader and exposes them to a Compose UI as one
 * MpOnboardingDetailsUiState held in mutableStateOf. loadDetails raises the base loading flag and
 * runs loadData in the base scope. On success it writes the details list and audio URL into the
 * state and fires the audio URL event; on failure it publishes the error and fires the dismiss
 * event. setDetailsState and updateAudioState replace the whole state value, so each change is a
 * new copy.
 */
package com.velrerel.marketplace.platform.view.onboardingdetails

import androidx.compose.runtime.mutableStateOf
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.launch
import app.onboarding.details.AudioState
import app.onboarding.details.MpOnboardingDetailsUiState
import app.sync.RepoLoader

class MpOnboardingDetailsViewModel(private val getMpOnboardingDetailsUseCase: RepoLoader) : BaseViewModel() {

    private val audioUrlEvent: SingleLiveEvent<String?> = SingleLiveEvent()
    /**
     * Composables that read getDetailsState during composition are recomposed whenever a new value
     * is assigned here.
     */
    private val detailsState = mutableStateOf(MpOnboardingDetailsUiState())
    private val dismissEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    fun getAudioUrlEvent(): SingleLiveEvent<String?> = audioUrlEvent

    fun getDismissEvent(): SingleLiveEvent<Unit> = dismissEvent

    fun getDetailsState(): MpOnboardingDetailsUiState = detailsState.value

    fun loadDetails() {
        loading().postValue(true)

        scope().launch {
            // runCatching keeps an exception thrown by loadData from escaping the coroutine, and
            // the failure block below handles it.
            val result = runCatching {
                getMpOnboardingDetailsUseCase.loadData()
            }

            result.getOrNull()?.let { data ->
                loading().postValue(false)
                // A null details list becomes an empty list and a null audio URL becomes an empty
                // string in the state, while audioUrlEvent still receives the raw, possibly null,
                // value.
                val onBoardingModels = data.details ?: emptyList()
                val fileUrl = data.audioUrl

                setDetailsState(
                    getDetailsState().copy(
                        audioUrl = fileUrl.orEmpty(),
                        onBoardingList = onBoardingModels
                    )
                )

                audioUrlEvent.setValue(data.audioUrl)
            }

            // On failure the loading flag is cleared first, then the error is published and the
            // dismiss event fires.
            result.exceptionOrNull()?.let { throwable ->
                loading().postValue(false)
                error().setValue(throwable)
                getDismissEvent().call()
            }
        }
    }

    fun setDetailsState(state: MpOnboardingDetailsUiState) {
        detailsState.value = state
    }

    fun updateAudioState(audioState: AudioState) {
        // Reads the current state and writes back the copy returned by withAudioState, so the
        // update starts from the latest value.
        setDetailsState(getDetailsState().withAudioState(audioState))
    }

}
