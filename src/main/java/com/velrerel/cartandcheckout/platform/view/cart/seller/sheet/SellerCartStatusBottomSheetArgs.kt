/*
 * Holds the seller status passed to the status sheet and rebuilds it from a fragment's argument
 * bundle stored under the key "sellerStatus".
 */
package com.velrerel.cartandcheckout.platform.view.cart.seller.sheet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.cartandcheckout.core.data.models.SellerCartStatusUIModel
import java.io.Serializable

data class SellerCartStatusBottomSheetArgs(
    val sellerStatus: SellerCartStatusUIModel
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SellerCartStatusBottomSheetArgs {
            // Sets the class loader so the bundle can unmarshal the model class, which belongs to
            // this app, when it is read.
            bundle.classLoader = SellerCartStatusBottomSheetArgs::class.java.classLoader
            val __sellerStatus : SellerCartStatusUIModel?
            if (bundle.containsKey("sellerStatus")) {
                // The model must be Parcelable or Serializable to be read from the bundle. Any
                // other type throws UnsupportedOperationException before a read is tried.
                if (Parcelable::class.java.isAssignableFrom(SellerCartStatusUIModel::class.java) || Serializable::class.java.isAssignableFrom(SellerCartStatusUIModel::class.java)) {
                    __sellerStatus = bundle.get("sellerStatus") as SellerCartStatusUIModel?
                } else {
                    throw UnsupportedOperationException(SellerCartStatusUIModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present but null value and a missing key both throw IllegalArgumentException,
                // so a returned instance always holds a non-null status.
                if (__sellerStatus == null) {
                    throw IllegalArgumentException("Argument \"sellerStatus\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sellerStatus\" is missing and does not have an android:defaultValue")
            }
            return SellerCartStatusBottomSheetArgs(__sellerStatus)
        }
    }
}
