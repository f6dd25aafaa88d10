/*
 * Exposes the two icon singletons under their composable function types, so callers can pass them
 * straight into slot parameters.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object AppIcons {
    val onboardingIcon: @Composable () -> Unit = OnboardingIconContent
    val animatedIcon: @Composable (AnimatedVisibilityScope) -> Unit = AnimatedIconContent
}
