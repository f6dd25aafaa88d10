/*
 * Compose disposable effect result that detaches the PlayerView from its player on dispose,
 * without releasing the player.
 */
package com.velrerel.homepage.view.videoplayer.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.ui.PlayerView

class PlayerViewDisposable(
    private val view: PlayerView,
) : DisposableEffectResult {
    override fun dispose() {
        view.player = null
    }
}
