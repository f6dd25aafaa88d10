// Stand-in for com.airbnb.android:lottie-compose (an AAR): remembers the composition for a spec;
// the stand-in composition is ready at once.
package com.airbnb.lottie.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.airbnb.lottie.LottieComposition

@Composable
fun rememberLottieComposition(spec: LottieCompositionSpec): LottieCompositionResult =
    remember(spec) {
        val composition = LottieComposition(
            when (spec) {
                is LottieCompositionSpec.RawRes -> "raw:${spec.resId}"
                is LottieCompositionSpec.Asset -> "asset:${spec.assetName}"
            }
        )
        object : LottieCompositionResult {
            override val value: LottieComposition? = composition
        }
    }
