/*
 * Holds the bottom sheet's typed navigation arguments. fromBundle reads both required values and
 * rejects a missing key or a null value with IllegalArgumentException, using a different message
 * for each case.
 */
package com.velrerel.cartandcheckout.platform.view.maxticketsize

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import java.io.Serializable

data class MaxTicketSizeBottomSheetArgs(
    val supplyChain: SupplyChain,
    val totalPrice: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MaxTicketSizeBottomSheetArgs {
            // Sets the class loader so the supply chain can be unparcelled with this module's
            // classes.
            bundle.classLoader = MaxTicketSizeBottomSheetArgs::class.java.classLoader
            val __supplyChain : SupplyChain?
            if (bundle.containsKey("supplyChain")) {
                // If SupplyChain implements either interface, it is read generically and cast.
                // Otherwise the call fails before the bundle is touched.
                if (Parcelable::class.java.isAssignableFrom(SupplyChain::class.java) ||
                    Serializable::class.java.isAssignableFrom(SupplyChain::class.java)) {
                    __supplyChain = bundle.get("supplyChain") as SupplyChain?
                } else {
                    throw UnsupportedOperationException(SupplyChain::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__supplyChain == null) {
                    throw IllegalArgumentException("Argument \"supplyChain\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"supplyChain\" is missing and does not have an android:defaultValue")
            }
            val __totalPrice : String?
            if (bundle.containsKey("totalPrice")) {
                // getString also yields null when the key holds a value that is not a String,
                // which is then reported as a null argument.
                __totalPrice = bundle.getString("totalPrice")
                if (__totalPrice == null) {
                    throw IllegalArgumentException("Argument \"totalPrice\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"totalPrice\" is missing and does not have an android:defaultValue")
            }
            // Both locals are smart-cast to non-null here, because every other path has already
            // thrown.
            return MaxTicketSizeBottomSheetArgs(__supplyChain, __totalPrice)
        }
    }
}
