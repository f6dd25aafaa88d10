/*
 * Holds the screen's two navigation arguments and rebuilds them from a Bundle. fromBundle first
 * points the bundle's class loader at this class, then requires both keys, throwing
 * IllegalArgumentException when either is absent.
 */
package com.velrerel.homepage.view.compose.recommended_skus

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class RecommendedMarketPlaceSkusFragmentArgs(
    val componentLayout: String?,
    val source: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecommendedMarketPlaceSkusFragmentArgs {
            bundle.classLoader = RecommendedMarketPlaceSkusFragmentArgs::class.java.classLoader
            // The key must exist, but its stored value may be null, since componentLayout is
            // nullable.
            val componentLayout = if (bundle.containsKey("componentLayout")) {
                bundle.getString("componentLayout")
            } else {
                throw IllegalArgumentException("Required argument \"componentLayout\" is missing and does not have an android:defaultValue")
            }

            val source = if (bundle.containsKey("source")) {
                // Unlike componentLayout, source must be both present and non-null.
                bundle.getString("source") ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }

            return RecommendedMarketPlaceSkusFragmentArgs(componentLayout, source)
        }
    }

}
