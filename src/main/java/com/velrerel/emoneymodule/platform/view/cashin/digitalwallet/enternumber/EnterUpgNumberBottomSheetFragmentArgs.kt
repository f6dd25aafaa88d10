/*
 * Rebuilds the three navigation arguments of the wallet-number bottom sheet from a Bundle. It
 * reads configurations, wallets and paymentMethod in that order. Each key must be present and
 * non-null. The first one that fails throws IllegalArgumentException, so a partly valid bundle
 * never yields an instance.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.enternumber

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.cashindigitalwallet.UpgWallet
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class EnterUpgNumberBottomSheetFragmentArgs(
    val configurations: PaymentMethodConfigurations,
    val wallets: Array<UpgWallet>,
    val paymentMethod: PaymentMethod
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnterUpgNumberBottomSheetFragmentArgs {
            // Setting this class's own class loader lets the bundle unmarshal module types such as
            // UpgWallet and PaymentMethod when their values are read.
            bundle.setClassLoader(EnterUpgNumberBottomSheetFragmentArgs::class.java.classLoader)
            val __configurations: PaymentMethodConfigurations?
            if (bundle.containsKey("configurations")) {
                // The check is on the declared type, not on the stored value. It passes whenever
                // PaymentMethodConfigurations implements either interface, and
                // UnsupportedOperationException arises only if it implements neither.
                if (Parcelable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java) || Serializable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
                    // A value of another type under this key fails the cast with
                    // ClassCastException, not with the argument errors below.
                    __configurations =
                        bundle.get("configurations") as PaymentMethodConfigurations?
                } else {
                    throw UnsupportedOperationException(
                        PaymentMethodConfigurations::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__configurations == null) {
                    throw IllegalArgumentException("Argument \"configurations\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"configurations\" is missing and does not have an android:defaultValue")
            }
            val __wallets: Array<UpgWallet>
            if (bundle.containsKey("wallets")) {
                // The array arrives as Parcelable[] and is copied element by element into
                // Array<UpgWallet>. An empty array is accepted and gives empty wallets, while any
                // element that is not an UpgWallet throws ClassCastException.
                val wallets = bundle.getParcelableArray("wallets")
                if (wallets != null) {
                    __wallets = wallets.map { it as UpgWallet }.toTypedArray()
                } else {
                    throw IllegalArgumentException("Argument \"wallets\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"wallets\" is missing and does not have an android:defaultValue")
            }
            val __paymentMethod: PaymentMethod?
            if (bundle.containsKey("paymentMethod")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) || Serializable::class.java.isAssignableFrom(
                        PaymentMethod::class.java
                    )
                ) {
                    // Handled like configurations: a value of the wrong type throws
                    // ClassCastException, and a null value throws IllegalArgumentException below.
                    __paymentMethod = bundle.get("paymentMethod") as PaymentMethod?
                } else {
                    throw UnsupportedOperationException(
                        PaymentMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__paymentMethod == null) {
                    throw IllegalArgumentException("Argument \"paymentMethod\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentMethod\" is missing and does not have an android:defaultValue")
            }
            return EnterUpgNumberBottomSheetFragmentArgs(__configurations, __wallets, __paymentMethod)
        }
    }
}
