/*
 * Rebuilds the balance details bottom sheet's two required navigation arguments from a Bundle.
 * fromBundle reads each key in turn and throws IllegalArgumentException when a key is absent or
 * holds null, so any instance it returns has both values set.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.balancedetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.mitedex.BalanceDetailsResponse
import java.io.Serializable

data class MiteDexBalanceDetailsBottomSheetArgs(
    val balanceDetailsResponse: BalanceDetailsResponse,
    val cashInType: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MiteDexBalanceDetailsBottomSheetArgs {
            // The class loader is set before any read so the Bundle can restore the
            // BalanceDetailsResponse object stored in it.
            bundle.setClassLoader(MiteDexBalanceDetailsBottomSheetArgs::class.java.classLoader)
            val balanceDetailsResponse: BalanceDetailsResponse?
            if (bundle.containsKey("balanceDetailsResponse")) {
                // This check runs only when the key is present: the type must be Parcelable or
                // Serializable to be read back, and otherwise UnsupportedOperationException is
                // thrown.
                if (!Parcelable::class.java.isAssignableFrom(BalanceDetailsResponse::class.java) && !Serializable::class.java.isAssignableFrom(BalanceDetailsResponse::class.java)) {
                    throw UnsupportedOperationException(BalanceDetailsResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A stored value of some other type fails this cast with ClassCastException before
                // the null check below is reached.
                balanceDetailsResponse = bundle.get("balanceDetailsResponse") as BalanceDetailsResponse?
                if (balanceDetailsResponse == null) {
                    throw IllegalArgumentException("Argument \"balanceDetailsResponse\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"balanceDetailsResponse\" is missing and does not have an android:defaultValue")
            }

            val cashInType: String?
            if (bundle.containsKey("cashInType")) {
                // A key mapped to a non-String value makes getString return null, and that is then
                // reported as a null argument.
                cashInType = bundle.getString("cashInType")
                if (cashInType == null) {
                    throw IllegalArgumentException("Argument \"cashInType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cashInType\" is missing and does not have an android:defaultValue")
            }
            return MiteDexBalanceDetailsBottomSheetArgs(balanceDetailsResponse, cashInType)
        }
    }
}
