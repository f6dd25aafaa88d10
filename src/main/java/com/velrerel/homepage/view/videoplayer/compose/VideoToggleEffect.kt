/*
 * When invoked, pauses a playing video: if readVideoPlayed reports true, the flag is flipped off
 * and a pause event with the model's videoId is sent; otherwise nothing happens.
 */
package com.velrerel.homepage.view.videoplayer.compose

import androidx.compose.runtime.MutableState
import com.velrerel.homepage.core.models.VideoUIModel
import videoevent.VideoEvent

class VideoToggleEffect(
    private val onEvent: (VideoEvent) -> Unit,
    private val model: VideoUIModel,
    private val state: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (state.readVideoPlayed()) {
            state.writeVideoPlayed(!state.readVideoPlayed())
            onEvent(VideoEvent.VideoPause(model.videoId))
        }
    }
}
