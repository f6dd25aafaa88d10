/*
 * Draws the animation identified by AnimIds.iconAnimation through WaveOverlay.LottieImage. The
 * size comes from a dimension resource. It is shaped as a composable lambda over
 * AnimatedVisibilityScope, so it fits animated-visibility content slots.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.ids.AnimIds
import app.res.DimenRes
import app.ui.buttons.WaveOverlay

object AnimatedIconContent : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        WaveOverlay.LottieImage(
            AnimIds.iconAnimation,
            Modifier.size(dimensionResource(id = DimenRes.animationSize)),
            currentComposer, 0, 0,
        )
    }
}
