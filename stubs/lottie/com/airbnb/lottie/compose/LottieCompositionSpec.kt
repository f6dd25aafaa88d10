// Stand-in for com.airbnb.android:lottie-compose (an AAR): where an animation is loaded from.
package com.airbnb.lottie.compose

sealed interface LottieCompositionSpec {
    @JvmInline
    value class RawRes(val resId: Int) : LottieCompositionSpec

    @JvmInline
    value class Asset(val assetName: String) : LottieCompositionSpec
}
