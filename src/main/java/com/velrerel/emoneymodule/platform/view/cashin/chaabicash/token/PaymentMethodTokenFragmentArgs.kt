/*
 * Holds the four required navigation arguments of the token screen and rebuilds them from a
 * Bundle. fromBundle reads configurations, paymentMethod, activeTokenDetails and source in that
 * order, and the first key that fails stops the parse with an exception. For each object argument
 * it checks at runtime that the class is Parcelable or Serializable before casting. A missing key
 * or a null value throws IllegalArgumentException, so a returned instance never has a null field.
 */
package com.velrerel.emoneymodule.platform.view.cashin.chaabicash.token

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.cashin.ActiveCashInTransactionDetails
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import java.io.Serializable

/**
 * Implementing NavArgs lets the navArgs() delegate in the fragment build this class from its
 * arguments.
 */
data class PaymentMethodTokenFragmentArgs(
    val configurations: PaymentMethodConfigurations,
    val paymentMethod: PaymentMethod,
    val activeTokenDetails: ActiveCashInTransactionDetails,
    val source: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentMethodTokenFragmentArgs {
            // The class loader is set before any read so the Bundle can unparcel this module's
            // Parcelable classes when it unpacks its contents.
            bundle.classLoader = PaymentMethodTokenFragmentArgs::class.java.classLoader
            val __configurations : PaymentMethodConfigurations?
            if (bundle.containsKey("configurations")) {
                // This check is made only when the key is present, and for a type that is neither
                // Parcelable nor Serializable it throws UnsupportedOperationException rather than
                // reading the value.
                if (Parcelable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java) || Serializable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
                    // The nullable cast lets a stored null through to the next check, while an
                    // object of another type throws ClassCastException here.
                    __configurations = bundle.get("configurations") as PaymentMethodConfigurations?
                } else {
                    throw UnsupportedOperationException(PaymentMethodConfigurations::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is reported with its own message, distinct
                // from a missing key.
                if (__configurations == null) {
                    throw IllegalArgumentException("Argument \"configurations\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"configurations\" is missing and does not have an android:defaultValue")
            }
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
            val __activeTokenDetails : ActiveCashInTransactionDetails?
            if (bundle.containsKey("activeTokenDetails")) {
                if (Parcelable::class.java.isAssignableFrom(ActiveCashInTransactionDetails::class.java) ||
                    Serializable::class.java.isAssignableFrom(ActiveCashInTransactionDetails::class.java)) {
                    __activeTokenDetails = bundle.get("activeTokenDetails") as ActiveCashInTransactionDetails?
                } else {
                    throw UnsupportedOperationException(ActiveCashInTransactionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__activeTokenDetails == null) {
                    throw IllegalArgumentException("Argument \"activeTokenDetails\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"activeTokenDetails\" is missing and does not have an android:defaultValue")
            }
            val __source: String?
            if (bundle.containsKey("source")) {
                // Source is read with getString and has no type check; a stored value that is not
                // a String comes back as null and fails the null check below.
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            // Every local has passed its null check by here, so each one is smart-cast to the
            // non-null constructor parameter.
            return PaymentMethodTokenFragmentArgs(__configurations, __paymentMethod, __activeTokenDetails, __source)
        }
    }
}
