/*
 * Restores the cash-in details fragment's one required argument, a CashInDetailsResponse, from a
 * Bundle. The class loader is set, the key's presence is checked, the type is confirmed to be
 * Parcelable or Serializable, and the value is read and checked for null. A missing key, an
 * unsupported type or a null value each throws, so callers never get an instance with no details.
 */
package com.velrerel.emoneymodule.platform.view.transactioncashindetails

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse

import java.io.Serializable

data class CashInTransactionDetailsFragmentArgs(
    val cashInDetails: CashInDetailsResponse
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashInTransactionDetailsFragmentArgs {
            // Without this class loader, reading a Parcelable response class from this module can
            // fail.
            bundle.setClassLoader(CashInTransactionDetailsFragmentArgs::class.java.classLoader)
            val __cashInDetails : CashInDetailsResponse?
            if (bundle.containsKey("cashInDetails")) {
                if (Parcelable::class.java.isAssignableFrom(CashInDetailsResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
                    // The cast can also yield null, which the next check rejects.
                    __cashInDetails = bundle.get("cashInDetails") as CashInDetailsResponse?
                } else {
                    throw UnsupportedOperationException(CashInDetailsResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__cashInDetails == null) {
                    throw IllegalArgumentException("Argument \"cashInDetails\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default exists, so the key must be supplied by whoever navigates here.
                throw IllegalArgumentException("Required argument \"cashInDetails\" is missing and does not have an android:defaultValue")
            }
            return CashInTransactionDetailsFragmentArgs(__cashInDetails)
        }
    }
}
