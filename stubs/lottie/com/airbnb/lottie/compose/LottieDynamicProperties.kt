// Stand-in for com.airbnb.android:lottie-compose (an AAR): values changed at run time.
package com.airbnb.lottie.compose

class LottieDynamicProperties
