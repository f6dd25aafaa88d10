/*
 * Rebuilds the arguments of the cash-in amount screen from a navigation Bundle, so the screen can
 * read them as typed properties. The data class holds the five values, and its companion's
 * fromBundle is the only place that reads the Bundle. Three keys must be present or the call
 * throws; the other two fall back to null when missing. The two object values are read untyped and
 * then cast, after a check that their classes can be stored in a Bundle at all.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import java.io.Serializable

/**
 * The walletNumber key must be present, but its value may be null. A missing requestId or
 * subPaymentMethod key gives the same null as these constructor defaults.
 */
data class PaymentMethodCashInAmountFragmentArgs(
    val walletNumber: String?,
    val paymentMethod: PaymentMethod,
    val configurations: PaymentMethodConfigurations,
    val requestId: String? = null,
    val subPaymentMethod: SubPaymentMethod? = null
): NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentMethodCashInAmountFragmentArgs {
            // The class loader is set before any get call so that Parcelable or Serializable
            // values of this module's classes can be unmarshalled from the Bundle.
            bundle.classLoader = PaymentMethodCashInAmountFragmentArgs::class.java.classLoader
            // This checks only that the key exists, so a present key mapped to null passes and
            // yields a null walletNumber.
            require(bundle.containsKey("wallet_number")) { "Required argument \"wallet_number\" is missing and does not have an android:defaultValue" }
            val walletNumber = bundle.getString("wallet_number")
            require(bundle.containsKey("paymentMethod")) { "Required argument \"paymentMethod\" is missing and does not have an android:defaultValue" }
            // The class must implement Parcelable or Serializable, otherwise this throws
            // UnsupportedOperationException before the value is read.
            if (!Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) && !Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) { throw UnsupportedOperationException(PaymentMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum.") }
            // The value is cast to a nullable type first, so a stored null reaches the explicit
            // null check below and fails with IllegalArgumentException rather than a cast error.
            val paymentMethod = bundle.get("paymentMethod") as PaymentMethod?
            if (paymentMethod == null) { throw IllegalArgumentException("Argument \"paymentMethod\" is marked as non-null but was passed a null value.") }
            require(bundle.containsKey("configurations")) { "Required argument \"configurations\" is missing and does not have an android:defaultValue" }
            if (!Parcelable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java) && !Serializable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) { throw UnsupportedOperationException(PaymentMethodConfigurations::class.java.name + " must implement Parcelable or Serializable or must be an Enum.") }
            val configurations = bundle.get("configurations") as PaymentMethodConfigurations?
            if (configurations == null) { throw IllegalArgumentException("Argument \"configurations\" is marked as non-null but was passed a null value.") }
            // A missing key gives null, but a key that is present with a null value also gives
            // null, so callers cannot tell the two apart.
            val requestId: String? = if (bundle.containsKey("requestId")) { bundle.getString("requestId") }
            else { null }
            // The type check runs only when the key is present, so a Bundle without
            // subPaymentMethod never reaches it.
            val subPaymentMethod: SubPaymentMethod? = if (bundle.containsKey("subPaymentMethod")) {
                if (!Parcelable::class.java.isAssignableFrom(SubPaymentMethod::class.java) && !Serializable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) { throw UnsupportedOperationException(SubPaymentMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum.") }
                bundle.get("subPaymentMethod") as SubPaymentMethod?
            } else { null }
            // Example: a Bundle with wallet_number, paymentMethod and configurations but no
            // optional keys returns args whose requestId and subPaymentMethod are null.
            return PaymentMethodCashInAmountFragmentArgs(walletNumber = walletNumber, paymentMethod = paymentMethod, configurations = configurations, requestId = requestId, subPaymentMethod = subPaymentMethod)
        }
    }
}
