/*
 * Reads the arguments of the loans operation dialog back out of a Bundle, checking each one before
 * building the data class. fromBundle checks the keys in a fixed order. It throws
 * IllegalArgumentException at the first argument that is missing or wrongly null, so only that one
 * is named in the message.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.DWLoanPaymentInitResponse
import java.io.Serializable

/**
 * Equality and hashing cover all four arguments.
 */
data class DWLoansOperationDialogFragmentArgs(
  val dwLoanPaymentResponse: DWLoanPaymentInitResponse,
  val paymentMethod: String?,
  val walletType: String,
  val walletDisplayName: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DWLoansOperationDialogFragmentArgs {
      // Set before any get, so that a Parcelable or Serializable value is rebuilt with this
      // class's loader.
      bundle.classLoader = DWLoansOperationDialogFragmentArgs::class.java.classLoader
      val __dwLoanPaymentResponse : DWLoanPaymentInitResponse?
      if (bundle.containsKey("dwLoanPaymentResponse")) {
        if (Parcelable::class.java.isAssignableFrom(DWLoanPaymentInitResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(DWLoanPaymentInitResponse::class.java)) {
          // A value of another type under this key fails the cast with ClassCastException.
          __dwLoanPaymentResponse = bundle.get("dwLoanPaymentResponse") as DWLoanPaymentInitResponse?
        } else {
          throw UnsupportedOperationException(DWLoanPaymentInitResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__dwLoanPaymentResponse == null) {
          throw IllegalArgumentException("Argument \"dwLoanPaymentResponse\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"dwLoanPaymentResponse\" is missing and does not have an android:defaultValue")
      }
      val __paymentMethod : String?
      if (bundle.containsKey("paymentMethod")) {
        __paymentMethod = bundle.getString("paymentMethod")
      } else {
        throw IllegalArgumentException("Required argument \"paymentMethod\" is missing and does not have an android:defaultValue")
      }
      val __walletType : String?
      if (bundle.containsKey("walletType")) {
        __walletType = bundle.getString("walletType")
        // For example, a bundle that maps walletType to null throws here, while a bundle with no
        // walletType key throws the missing-argument message below.
        if (__walletType == null) {
          throw IllegalArgumentException("Argument \"walletType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"walletType\" is missing and does not have an android:defaultValue")
      }
      val __walletDisplayName : String?
      if (bundle.containsKey("walletDisplayName")) {
        __walletDisplayName = bundle.getString("walletDisplayName")
        if (__walletDisplayName == null) {
          throw IllegalArgumentException("Argument \"walletDisplayName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"walletDisplayName\" is missing and does not have an android:defaultValue")
      }
      // Reached only when all four checks pass, so the non-null fields receive non-null values.
      return DWLoansOperationDialogFragmentArgs(__dwLoanPaymentResponse, __paymentMethod,
          __walletType, __walletDisplayName)
    }
  }
}
