/*
 * Reads the edit-warning dialog's three required navigation arguments from a Bundle into an
 * immutable NavArgs data class. The navArgs delegate uses this class. fromBundle checks each key
 * in turn and throws IllegalArgumentException at the first one that is missing. It also throws if
 * sellerName is present but null.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavArgs

@SuppressLint("NewApi")
data class EditOrderWaningDialogArgs(val orderId: Int, val sellerName: String,  val isNewOrder: Boolean) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditOrderWaningDialogArgs {
            // The class loader is set before any read, so values are resolved with this class's
            // loader.
            bundle.classLoader = EditOrderWaningDialogArgs::class.java.classLoader
            val __orderId : Int
            // The key is checked first because getInt returns 0 for an absent key, and a real id
            // of 0 could not be told apart from a missing one.
            if (bundle.containsKey("orderId")) {
                __orderId = bundle.getInt("orderId")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"orderId\" is missing and does not have an " +
                "android:defaultValue"
                )
            }
            val __sellerName : String?
            if (bundle.containsKey("sellerName")) {
                __sellerName = bundle.getString("sellerName")
                // A key that is present but holds null is rejected separately from a key that is
                // missing.
                if (__sellerName == null) {
                    throw IllegalArgumentException(
                        "Argument \"sellerName\" is marked as non-null but was passed a " +
                    "null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"sellerName\" is missing and does not have an " +
                "android:defaultValue"
                )
            }
            val __isNewOrder : Boolean
            if (bundle.containsKey("isNewOrder")) {
                // getBoolean would return false for an absent key, which is why presence is
                // checked first.
                __isNewOrder = bundle.getBoolean("isNewOrder")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"isNewOrder\" is missing and does not have an " +
                "android:defaultValue"
                )
            }
            // Past the null check, __sellerName is smart-cast to a non-null String.
            return EditOrderWaningDialogArgs(__orderId, __sellerName, __isNewOrder)
        }
    }
}
