// Stand-in for com.airbnb.android:lottie-compose (an AAR), an animation renderer: takes the place
// the animation would fill and draws nothing of it.
package com.airbnb.lottie.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.LottieComposition

@Composable
fun LottieAnimation(
    composition: LottieComposition?,
    modifier: Modifier = Modifier,
    isPlaying: Boolean = true,
    restartOnPlay: Boolean = true,
    iterations: Int = 1,
) {
    Box(modifier)
}
