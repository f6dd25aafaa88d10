package app.onboarding.details

/** Where the marketplace intro's voice-over stands. */
enum class AudioState {
    STOP,
    PLAY,
    PAUSE
}
