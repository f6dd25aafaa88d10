/*
 * Parses the timeout dialog's navigation arguments from a Bundle: requestId and operationType are
 * required, and paymentMethod is optional. Checks run in field order, so a bundle missing both
 * required keys reports requestId first.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.WalletOperationType
import java.io.Serializable

data class DWCashInTimeoutDialogFragmentArgs(
    val requestId: Long,
    val operationType: WalletOperationType,
    val paymentMethod: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DWCashInTimeoutDialogFragmentArgs {
            bundle.classLoader = DWCashInTimeoutDialogFragmentArgs::class.java.classLoader
            val __requestId : Long
            // containsKey is checked first because getLong returns 0 for an absent key, which
            // could not be told apart from a real id of 0.
            if (bundle.containsKey("requestId")) {
                __requestId = bundle.getLong("requestId")
            } else {
                throw IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue")
            }
            val __operationType : WalletOperationType?
            if (bundle.containsKey("operationType")) {
                // WalletOperationType passes this check if it is an enum, since Java enums are
                // Serializable. A value of a different type stored under the key throws
                // ClassCastException at the cast.
                if (Parcelable::class.java.isAssignableFrom(WalletOperationType::class.java) ||
                        Serializable::class.java.isAssignableFrom(WalletOperationType::class.java)) {
                    __operationType = bundle.get("operationType") as WalletOperationType?
                } else {
                    throw UnsupportedOperationException(WalletOperationType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__operationType == null) {
                    throw IllegalArgumentException("Argument \"operationType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"operationType\" is missing and does not have an android:defaultValue")
            }
            val __paymentMethod : String?
            if (bundle.containsKey("paymentMethod")) {
                __paymentMethod = bundle.getString("paymentMethod")
            } else {
                __paymentMethod = null
            }
            return DWCashInTimeoutDialogFragmentArgs(__requestId, __operationType, __paymentMethod)
        }
    }
}
