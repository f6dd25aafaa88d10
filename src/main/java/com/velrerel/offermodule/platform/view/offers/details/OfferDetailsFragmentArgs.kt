/*
 * Converts a navigation Bundle into typed arguments for the offer details screen. fromBundle
 * requires "offer_id" and takes isPelteTia, source and rankHomePage from their keys when present,
 * or else uses the same defaults the constructor declares (false, -1, -1).
 */
package com.velrerel.offermodule.platform.view.offers.details

import android.os.Bundle
import androidx.navigation.NavArgs

data class OfferDetailsFragmentArgs(
    val offerId: Int,
    val isPelteTia: Boolean = false,
    val source: Int = -1,
    val rankHomePage: Int = -1,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OfferDetailsFragmentArgs {
            // The class loader is set before any value is read, so the Bundle unparcels with this
            // class's loader.
            bundle.classLoader = OfferDetailsFragmentArgs::class.java.classLoader
            val __offerId: Int
            // "offer_id" has no fallback, so a bundle without it fails with
            // IllegalArgumentException instead of producing arguments with an invented id.
            if (bundle.containsKey("offer_id")) {
                __offerId = bundle.getInt("offer_id")
            } else {
                throw IllegalArgumentException("Required argument \"offer_id\" is missing and does not have an android:defaultValue")
            }
            val __isPelteTia: Boolean
            if (bundle.containsKey("isPelteTia")) {
                __isPelteTia = bundle.getBoolean("isPelteTia")
            } else {
                __isPelteTia = false
            }
            val __source: Int
            // A bundle without "source" yields -1, the same value the constructor uses, so both
            // creation paths agree.
            if (bundle.containsKey("source")) {
                __source = bundle.getInt("source")
            } else {
                __source = -1
            }
            val __rankHomePage: Int
            if (bundle.containsKey("rankHomePage")) {
                __rankHomePage = bundle.getInt("rankHomePage")
            } else {
                __rankHomePage = -1
            }
            return OfferDetailsFragmentArgs(__offerId, __isPelteTia, __source, __rankHomePage)
        }
    }
}
