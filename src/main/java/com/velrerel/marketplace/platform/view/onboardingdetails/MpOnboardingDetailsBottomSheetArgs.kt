/*
 * Holds the single optional source navigation argument and rebuilds it from a Bundle through
 * fromBundle.
 */
package com.velrerel.marketplace.platform.view.onboardingdetails

import android.os.Bundle
import androidx.navigation.NavArgs

@Suppress("unused")
data class MpOnboardingDetailsBottomSheetArgs(
    val source: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MpOnboardingDetailsBottomSheetArgs {
            bundle.classLoader = MpOnboardingDetailsBottomSheetArgs::class.java.classLoader

            // A missing "source" key gives null, the same as the constructor default; a present
            // key gives whatever getString returns.
            val source = if (bundle.containsKey("source")) {
                bundle.getString("source")
            } else {
                null
            }
            return MpOnboardingDetailsBottomSheetArgs(source = source)
        }
    }

}
