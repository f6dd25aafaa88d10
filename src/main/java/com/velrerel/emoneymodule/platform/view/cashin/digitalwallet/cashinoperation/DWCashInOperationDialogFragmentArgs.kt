/*
 * Rebuilds the cash-in operation dialog's navigation argument from a Bundle. A missing or null
 * dwInitiateResponse throws an exception, so no half-built args object is ever returned.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.CashInOperationInitiateResponse
import java.io.Serializable

data class DWCashInOperationDialogFragmentArgs(
    val dwInitiateResponse: CashInOperationInitiateResponse
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DWCashInOperationDialogFragmentArgs {
            // The Bundle's class loader is set to this class's loader so a Parcelable value can be
            // unmarshalled into its concrete class. Without it, reading a custom Parcelable may
            // fail to find the class.
            bundle.classLoader = DWCashInOperationDialogFragmentArgs::class.java.classLoader
            val __dwInitiateResponse : CashInOperationInitiateResponse?
            if (bundle.containsKey("dwInitiateResponse")) {
                // Enums also pass this check, since every Java enum is Serializable. A value of
                // another type stored under the key fails at the cast below with
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(CashInOperationInitiateResponse::class.java)
                    || Serializable::class.java.isAssignableFrom(CashInOperationInitiateResponse::class.java)) {
                    __dwInitiateResponse = bundle.get("dwInitiateResponse") as
                            CashInOperationInitiateResponse?
                } else {
                    throw UnsupportedOperationException(CashInOperationInitiateResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__dwInitiateResponse == null) {
                    throw IllegalArgumentException("Argument \"dwInitiateResponse\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dwInitiateResponse\" is missing and does not have an android:defaultValue")
            }
            return DWCashInOperationDialogFragmentArgs(__dwInitiateResponse)
        }
    }
}
