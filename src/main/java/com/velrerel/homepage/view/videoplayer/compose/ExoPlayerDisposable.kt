/*
 * Compose disposable effect result that releases the given ExoPlayer when the effect is disposed.
 */
package com.velrerel.homepage.view.videoplayer.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerDisposable(
    private val player: ExoPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
