// Stand-in for com.airbnb.android:lottie-compose (an AAR).
package com.airbnb.lottie.compose

object LottieConstants {
    const val IterateForever: Int = Int.MAX_VALUE
}
