/*
 * Rebuilds the typed navigation arguments for the loan input screen from a Bundle. fromBundle
 * reads two required entries: a DigitalPaymentLoanValidation under "digitalWalletData" and a
 * String under "paymentType". If either entry is absent or null, it throws instead of returning a
 * partly filled object.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.generaldigitalwalletpaymentdetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import java.io.Serializable

data class DigitalWalletLoanInputFragmentArgs(
    val digitalWalletData: DigitalPaymentLoanValidation,
    val paymentType: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DigitalWalletLoanInputFragmentArgs {
            // The class loader is set before any read so the Bundle can unmarshal the
            // DigitalPaymentLoanValidation object using this module's classes.
            bundle.classLoader = DigitalWalletLoanInputFragmentArgs::class.java.classLoader
            val __digitalWalletData : DigitalPaymentLoanValidation?
            if (bundle.containsKey("digitalWalletData")) {
                // This type check runs at runtime before the cast; a class that is neither
                // Parcelable nor Serializable ends in UnsupportedOperationException rather than a
                // failed cast.
                if (Parcelable::class.java.isAssignableFrom(DigitalPaymentLoanValidation::class.java) ||
                        Serializable::class.java.isAssignableFrom(DigitalPaymentLoanValidation::class.java)) {
                    __digitalWalletData = bundle.get("digitalWalletData") as DigitalPaymentLoanValidation?
                } else {
                    throw UnsupportedOperationException(DigitalPaymentLoanValidation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected just like a missing key, so
                // both constructor arguments are non-null when fromBundle returns.
                if (__digitalWalletData == null) {
                    throw IllegalArgumentException("Argument \"digitalWalletData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"digitalWalletData\" is missing and does not have an android:defaultValue")
            }
            val __paymentType : String?
            if (bundle.containsKey("paymentType")) {
                __paymentType = bundle.getString("paymentType")
                if (__paymentType == null) {
                    throw IllegalArgumentException("Argument \"paymentType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentType\" is missing and does not have an android:defaultValue")
            }
            return DigitalWalletLoanInputFragmentArgs(__digitalWalletData, __paymentType)
        }
    }
}
