/*
 * Holds the four navigation arguments for the alternative sellers bottom sheet and rebuilds them
 * from a Bundle. fromBundle reads each key only when it is present. It falls back to false for the
 * two flags and to -1 for packingUnitId, while productId is required.
 */
package com.velrerel.marketplace.platform.view.alternativesellers

import android.os.Bundle

import androidx.navigation.NavArgs

data class AlternativeSellersBottomSheetArgs(
    val productId: Int,
    val hasSellers: Boolean,
    val hasSkus: Boolean,
    val packingUnitId: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlternativeSellersBottomSheetArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = AlternativeSellersBottomSheetArgs::class.java.classLoader
            val hasSellers: Boolean
            hasSellers =
                if (bundle.containsKey("hasSellers")) bundle.getBoolean("hasSellers") else false
            val hasSkus: Boolean
            hasSkus = if (bundle.containsKey("hasSkus")) bundle.getBoolean("hasSkus") else false
            val productId: Int
            if (bundle.containsKey("productId")) {
                productId = bundle.getInt("productId")
            } else {
                // A missing productId has no fallback value, so it throws instead of defaulting
                // like the other keys.
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
            }
            val packingUnitId: Int
            // When the key is absent, packingUnitId becomes -1.
            packingUnitId =
                if (bundle.containsKey("packingUnitId")) bundle.getInt("packingUnitId") else -1
            return AlternativeSellersBottomSheetArgs(productId, hasSellers, hasSkus, packingUnitId)
        }
    }
}
