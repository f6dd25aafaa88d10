/*
 * Holds the marketplace home screen's two navigation arguments and converts them to and from a
 * Bundle; toBundle always writes both keys, and fromBundle falls back to the constructor defaults
 * for missing keys.
 */
package com.velrerel.marketplace.platform.view.home

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class MarketPlaceHomeFragmentArgs(
    val source: String? = null,
    val sellerId: Int = -1,
) : NavArgs {
    @SuppressLint("RestrictedApi")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        result.putInt("sellerId", this.sellerId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketPlaceHomeFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = MarketPlaceHomeFragmentArgs::class.java.classLoader
            val source : String? = if (bundle.containsKey("source")) {
                bundle.getString("source")
            } else {
                null
            }
            // Bundle.getInt alone would return 0 for a missing key, so -1 is supplied explicitly.
            val sellerId = if (bundle.containsKey("sellerId")) {
                bundle.getInt("sellerId")
            } else {
                -1
            }

            return MarketPlaceHomeFragmentArgs(source, sellerId)
        }
    }
}
