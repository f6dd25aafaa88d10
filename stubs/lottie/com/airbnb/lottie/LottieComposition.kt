// Stand-in for com.airbnb.android:lottie (animation renderer, an AAR): a loaded animation. The
// renderer is not rebuilt here: the composition only names the animation it stands for.
package com.airbnb.lottie

class LottieComposition(val source: String)
