/*
 * Holds the arguments for a navigation destination and rebuilds them from a Bundle. fromBundle
 * reads each key in turn, throws when sellerId is absent, and otherwise fills defaults: -1 for
 * salesOrderId, "product_sellers" for source, false for isEdit and null for
 * excludeDiscountProductIds.
 */
package com.velrerel.marketplace.platform.view.sellerlanding

import android.os.Bundle

import androidx.navigation.NavArgs

data class SellerLandingFragmentArgs(
    val sellerId: Int,
    val salesOrderId: Int,
    val source: String,
    val isEdit: Boolean,
    val excludeDiscountProductIds: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SellerLandingFragmentArgs {
            // Sets the class loader before any value is read, because unparcelling the bundle uses
            // it.
            bundle.classLoader = SellerLandingFragmentArgs::class.java.classLoader
            // sellerId is the only required key, so a missing one throws instead of falling back
            // to a default.
            val sellerId =
                if (bundle.containsKey("sellerId")) {
                    bundle.getInt("sellerId")
                } else {
                    throw IllegalArgumentException("Required argument \"sellerId\" is missing and does not have an android:defaultValue")
                }
            val salesOrderId =
                if (bundle.containsKey("salesOrderId")) {
                    bundle.getInt("salesOrderId")
                } else {
                    -1
                }
            val source =
                if (bundle.containsKey("source")) {
                    // A key that is present but holds null throws, while an absent key takes the
                    // default.
                    bundle.getString("source")
                        ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                } else {
                    "product_sellers"
                }
            val isEdit =
                if (bundle.containsKey("isEdit")) {
                    bundle.getBoolean("isEdit")
                } else {
                    false
                }
            val excludeDiscountProductIds =
                if (bundle.containsKey("excludeDiscountProductIds")) {
                    // Unlike source, a stored null is accepted here and kept as null.
                    bundle.getString("excludeDiscountProductIds")
                } else {
                    null
                }
            return SellerLandingFragmentArgs(
                sellerId,
                salesOrderId,
                source,
                isEdit,
                excludeDiscountProductIds
            )
        }
    }
}
