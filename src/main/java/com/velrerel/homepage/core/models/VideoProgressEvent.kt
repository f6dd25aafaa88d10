/*
 * Playback progress for one video; defaults allow building it with no arguments.
 */
package com.velrerel.homepage.core.models

import androidx.annotation.Keep

@Keep
data class VideoProgressEvent(
    val videoId: Int = -1,
    val progress: Float = 0f,
    val totalTime: Long = 0L
)
