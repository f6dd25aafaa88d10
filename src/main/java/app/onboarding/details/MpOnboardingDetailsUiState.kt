package app.onboarding.details

data class MpOnboardingDetailsUiState(
    val audioUrl: String = "",
    val onBoardingList: List<MpOnboardingDetailsListItem> = listOf(),
    val audioState: AudioState = AudioState.STOP,
) {

    /**
     * Changes only the audio state; the URL and list are kept.
     */
    fun withAudioState(newState: AudioState): MpOnboardingDetailsUiState {
        return copy(audioState = newState)
    }

}
