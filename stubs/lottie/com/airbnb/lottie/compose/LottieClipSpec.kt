// Stand-in for com.airbnb.android:lottie-compose (an AAR): the part of an animation to play.
package com.airbnb.lottie.compose

class LottieClipSpec(val minProgress: Float = 0f, val maxProgress: Float = 1f)
