/*
 * Immutable screen state with an audio URL, onboarding items and playback state; withAudioState
 * returns a copy that changes only the playback state.
 */
package app.onboarding.details

import com.velrerel.marketplace.platform.view.core.data.models.mponboardingdetails.OnboardingDetailsItem

data class MpOnboardingDetailsUiState(
    val audioUrl: String = "",
    val onBoardingList: List<OnboardingDetailsItem> = listOf(),
    val audioState: AudioState = AudioState.STOP,
) {

    fun withAudioState(newState: AudioState): MpOnboardingDetailsUiState {
        return copy(audioState = newState)
    }

}
