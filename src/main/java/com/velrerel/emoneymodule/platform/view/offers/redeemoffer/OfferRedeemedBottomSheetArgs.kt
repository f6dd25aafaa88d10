/*
 * Holds the three navigation arguments of the redeemed-offer sheet and rebuilds them from a
 * Bundle. Every key is required, and a missing key or a null message throws
 * IllegalArgumentException instead of falling back to a default.
 */
package com.velrerel.emoneymodule.platform.view.offers.redeemoffer

import android.os.Bundle

import androidx.navigation.NavArgs

data class OfferRedeemedBottomSheetArgs(
    val message: String,
    val offerPosition: Int,
    val offerId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OfferRedeemedBottomSheetArgs {
            // Sets the class loader before any value is read, so bundle contents are unparcelled
            // with this class's loader.
            bundle.classLoader = OfferRedeemedBottomSheetArgs::class.java.classLoader
            val message = if (bundle.containsKey("message")) {
                bundle.getString("message")
                    ?: throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            // The containsKey check matters because getInt returns 0 for an absent key, which
            // would look the same as a real first position of 0.
            val offerPosition = if (bundle.containsKey("offer_position")) {
                bundle.getInt("offer_position")
            } else {
                throw IllegalArgumentException("Required argument \"offer_position\" is missing and does not have an android:defaultValue")
            }
            val offerId = if (bundle.containsKey("offer_id")) {
                bundle.getInt("offer_id")
            } else {
                throw IllegalArgumentException("Required argument \"offer_id\" is missing and does not have an android:defaultValue")
            }
            return OfferRedeemedBottomSheetArgs(message, offerPosition, offerId)
        }
    }
}
