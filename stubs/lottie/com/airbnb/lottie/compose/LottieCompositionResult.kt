// Stand-in for com.airbnb.android:lottie-compose (an AAR): the state of loading a composition; its
// value is null until loaded.
package com.airbnb.lottie.compose

import androidx.compose.runtime.State
import com.airbnb.lottie.LottieComposition

interface LottieCompositionResult : State<LottieComposition?> {
    val isLoading: Boolean get() = value == null
    val isComplete: Boolean get() = value != null
}
