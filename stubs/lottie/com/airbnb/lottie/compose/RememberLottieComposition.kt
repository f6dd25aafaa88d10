// Stand-in for com.airbnb.android:lottie-compose (an AAR): remembers the composition for a spec;
// the stand-in composition is ready at once. The parameters are the library's, so compiled callers
// (which pass the composer and default masks) link.
package com.airbnb.lottie.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.airbnb.lottie.LottieComposition

@Composable
fun rememberLottieComposition(
    spec: LottieCompositionSpec,
    imageAssetsFolder: String? = null,
    fontAssetsFolder: String? = null,
    fontFileExtension: String? = null,
    cacheKey: String? = null,
    onRetry: (suspend (failCount: Int, previousException: Throwable) -> Boolean)? = null,
): LottieCompositionResult =
    remember(spec) {
        val composition = LottieComposition(
            when (spec) {
                is LottieCompositionSpec.RawRes -> "raw:${spec.resId}"
                else -> spec.toString()
            }
        )
        object : LottieCompositionResult {
            override val value: LottieComposition? = composition
        }
    }
