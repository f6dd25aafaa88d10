/*
 * Holds the two required navigation arguments for the CMI screen and rebuilds them from a Bundle.
 * fromBundle reads cashInInitiateResponse first, then paymentMethod, and applies the same rules to
 * each. It throws IllegalArgumentException when a key is absent or holds null. It throws
 * UnsupportedOperationException when the declared type is neither Parcelable nor Serializable. The
 * fragment's navArgs() delegate builds this object on the first access to args.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cmi

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.CashInOperationInitiateResponse
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import java.io.Serializable

data class CMIOperationFragmentArgs(
    val cashInInitiateResponse: CashInOperationInitiateResponse,
    val paymentMethod: PaymentMethod
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CMIOperationFragmentArgs {
            // Without the class's own loader, the bundle may be unable to find app-defined
            // Parcelable classes when it unmarshals them.
            bundle.classLoader = CMIOperationFragmentArgs::class.java.classLoader
            val __cashInInitiateResponse : CashInOperationInitiateResponse?
            if (bundle.containsKey("cashInInitiateResponse")) {
                // The check looks at the declared class, not at the stored value, so it gives the
                // same answer for every bundle. A stored value of another type fails at the cast
                // instead.
                if (Parcelable::class.java.isAssignableFrom(CashInOperationInitiateResponse::class.java) || Serializable::class.java.isAssignableFrom(CashInOperationInitiateResponse::class.java)) {
                    __cashInInitiateResponse = bundle.get("cashInInitiateResponse") as CashInOperationInitiateResponse?
                } else {
                    throw UnsupportedOperationException(CashInOperationInitiateResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__cashInInitiateResponse == null) {
                    throw IllegalArgumentException("Argument \"cashInInitiateResponse\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cashInInitiateResponse\" is missing and does not have an android:defaultValue")
            }
            // paymentMethod follows the same order of checks as cashInInitiateResponse.
            val __paymentMethod : PaymentMethod?
            if (bundle.containsKey("paymentMethod")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) || Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
                    __paymentMethod = bundle.get("paymentMethod") as PaymentMethod?
                } else {
                    throw UnsupportedOperationException(PaymentMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__paymentMethod == null) {
                    throw IllegalArgumentException("Argument \"paymentMethod\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentMethod\" is missing and does not have an android:defaultValue")
            }
            // Both locals are proven non-null by the checks above, so they pass straight into the
            // non-null constructor.
            return CMIOperationFragmentArgs(__cashInInitiateResponse, __paymentMethod)
        }
    }
}
