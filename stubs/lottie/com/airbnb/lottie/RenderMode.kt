// Stand-in for com.airbnb.android:lottie (an AAR): how an animation is drawn.
package com.airbnb.lottie

enum class RenderMode { AUTOMATIC, HARDWARE, SOFTWARE }
