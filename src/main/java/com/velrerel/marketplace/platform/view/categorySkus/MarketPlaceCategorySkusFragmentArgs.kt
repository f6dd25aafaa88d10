/*
 * Holds the navigation arguments of the category SKU screen, and fromBundle rebuilds them from a
 * Bundle. categoryId is required, and if it is absent fromBundle throws IllegalArgumentException.
 * categoryName and source default to null, and productId defaults to -1.
 */
package com.velrerel.marketplace.platform.view.categorySkus

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class MarketPlaceCategorySkusFragmentArgs(
    val categoryId: Int,
    val categoryName: String? = null,
    val source: String? = null,
    val productId: Int = -1
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketPlaceCategorySkusFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = MarketPlaceCategorySkusFragmentArgs::class.java.classLoader
            val __categoryId: Int
            if (bundle.containsKey("categoryId")) {
                __categoryId = bundle.getInt("categoryId")
            } else {
                throw IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue")
            }
            val __categoryName: String?
            if (bundle.containsKey("categoryName")) {
                __categoryName = bundle.getString("categoryName")
            } else {
                __categoryName = null
            }
            val __source : String? = if (bundle.containsKey("source")) {
                bundle.getString("source")
            } else null

            // Falls back to -1, the same value as the constructor default, when the key is absent.
            val __productId: Int = if (bundle.containsKey("productId")) {
                bundle.getInt("productId")
            } else -1
            return MarketPlaceCategorySkusFragmentArgs(
                    categoryId = __categoryId, categoryName = __categoryName,
                    source = __source, productId = __productId)
        }
    }}
