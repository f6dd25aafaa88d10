/*
 * Rebuilds the sheet's navigation argument from a Bundle. The "sellerClosed" key must be present
 * and non-null, otherwise an IllegalArgumentException is thrown.
 */
package com.velrerel.cartandcheckout.platform.view.cart.seller.sheet

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.velrerel.cartandcheckout.core.data.models.SellerClosedUIModel

import java.io.Serializable

data class SellerCartClosedBottomSheetArgs(
    val sellerClosed: SellerClosedUIModel
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SellerCartClosedBottomSheetArgs {
            // Sets the class loader so the Parcelable can be unmarshalled with this module's
            // classes.
            bundle.classLoader = SellerCartClosedBottomSheetArgs::class.java.classLoader
            val hasSeller = bundle.containsKey("sellerClosed")
            require(hasSeller) { "Required argument \"sellerClosed\" is missing and does not have an android:defaultValue" }
            val sellerClosed = if (Parcelable::class.java.isAssignableFrom(SellerClosedUIModel::class.java) ||
                Serializable::class.java.isAssignableFrom(SellerClosedUIModel::class.java)) {
                // A value of another type stored under the key makes this cast throw
                // ClassCastException.
                bundle.get("sellerClosed") as SellerClosedUIModel?
            } else {
                throw UnsupportedOperationException(SellerClosedUIModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but holds null passes the earlier require and fails here.
            requireNotNull(sellerClosed) { "Argument \"sellerClosed\" is marked as non-null but was passed a null value." }
            return SellerCartClosedBottomSheetArgs(sellerClosed)
        }
    }
}
