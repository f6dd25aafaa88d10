/*
 * Rebuilds this dialog's navigation arguments from a Bundle, in which dwInitiateResponse is
 * required and must not be null; fromBundle throws rather than return a partial object.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.CashInOperationInitiateResponse
import java.io.Serializable

data class DWCashInEtisalatOperationDialogFragmentArgs(
    val dwInitiateResponse: CashInOperationInitiateResponse
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DWCashInEtisalatOperationDialogFragmentArgs {
            // The bundle's class loader is set to this class's loader so that the stored
            // Parcelable or Serializable value can be unmarshalled.
            bundle.classLoader = DWCashInEtisalatOperationDialogFragmentArgs::class.java.classLoader
            val __dwInitiateResponse : CashInOperationInitiateResponse?
            if (bundle.containsKey("dwInitiateResponse")) {
                // The check is made on the declared class, not on the stored value; a stored
                // object of another type fails at the cast with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(CashInOperationInitiateResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(CashInOperationInitiateResponse::class.java)) {
                    __dwInitiateResponse = bundle.get("dwInitiateResponse") as CashInOperationInitiateResponse?
                    if (__dwInitiateResponse == null) {
                        // A key that is present with a null value is rejected here, separately
                        // from the missing-key case below.
                        throw IllegalArgumentException("Argument \"dwInitiateResponse\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CashInOperationInitiateResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dwInitiateResponse\" is missing and does not have an android:defaultValue")
            }
            return DWCashInEtisalatOperationDialogFragmentArgs(__dwInitiateResponse)
        }
    }
}
