/*
 * Holds the two navigation arguments of the max ticket size bottom sheet and rebuilds them from a
 * Bundle. fromBundle first requires supplyChain to be present, non-null and of a Parcelable or
 * Serializable type. It then requires totalPrice to be present and non-null, throwing at the first
 * failure.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import java.io.Serializable

data class EditOrderMaxTicketSizeBottomSheetArgs(
    val supplyChain: SupplyChain,
    val totalPrice: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(
            bundle: Bundle,
        ): EditOrderMaxTicketSizeBottomSheetArgs {
            // This makes the bundle use this module's class loader, so it can unparcel
            // SupplyChain.
            bundle.classLoader = EditOrderMaxTicketSizeBottomSheetArgs::class.java.classLoader
            val supplyChain: SupplyChain?
            if (!bundle.containsKey("supplyChain")) {
                throw IllegalArgumentException("Required argument \"supplyChain\" is missing and does not have an android:defaultValue")
            }
            // The check depends only on the declared type, so it gives the same result on every
            // call. If it fails, an UnsupportedOperationException is thrown even when the key is
            // present.
            if (Parcelable::class.java.isAssignableFrom(SupplyChain::class.java) || Serializable::class.java.isAssignableFrom(
                    SupplyChain::class.java
                )
            ) {
                supplyChain = bundle.get("supplyChain") as SupplyChain?
                if (supplyChain == null) {
                    throw IllegalArgumentException("Argument \"supplyChain\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(
                    SupplyChain::class.java.name + " must implement Parcelable or Serializable or" +
                            " must be an Enum."
                )
            }
            if (!bundle.containsKey("totalPrice")) {
                throw IllegalArgumentException("Required argument \"totalPrice\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null passes the containsKey check above and fails
            // here.
            val totalPrice = bundle.getString("totalPrice")
                ?: throw IllegalArgumentException("Argument \"totalPrice\" is marked as " +
                        "non-null but was passed a null value.")
            return EditOrderMaxTicketSizeBottomSheetArgs(supplyChain, totalPrice)
        }
    }


}
