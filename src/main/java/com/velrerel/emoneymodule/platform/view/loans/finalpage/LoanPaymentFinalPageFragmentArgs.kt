/*
 * Holds the typed navigation arguments for the loan payment final page and reads them back from a
 * Bundle. fromBundle requires the credit details and throws when they are absent or null. Payment
 * method and source fall back to null when their keys are missing. Equality, hash and string form
 * cover all three fields.
 */
package com.velrerel.emoneymodule.platform.view.loans.finalpage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import java.io.Serializable

class LoanPaymentFinalPageFragmentArgs(
  /**
   * The credit transaction details shown on the final page.
   */
  val creditDetails: CreditTransactionDetailsResponse,
  /**
   * The selected payment method, reported in analytics.
   */
  val paymentMethod: String?,
  /**
   * The source of the navigation, used for analytics and back navigation.
   */
  val source: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoanPaymentFinalPageFragmentArgs {
      // The class loader is set before any read so that the parcelled details can be rebuilt with
      // this module's classes.
      bundle.classLoader = LoanPaymentFinalPageFragmentArgs::class.java.classLoader
      val __creditDetails : CreditTransactionDetailsResponse?
      if (bundle.containsKey("credit_details")) {
        // This is a runtime check on the declared type: if the type were neither Parcelable nor
        // Serializable, the read would be refused with UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(CreditTransactionDetailsResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(CreditTransactionDetailsResponse::class.java)) {
          // If the stored value has some other type, the cast throws ClassCastException.
          __creditDetails = bundle.get("credit_details") as CreditTransactionDetailsResponse?
        } else {
          throw UnsupportedOperationException(CreditTransactionDetailsResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected like a missing key, which keeps
        // creditDetails non-null.
        if (__creditDetails == null) {
          throw IllegalArgumentException("Argument \"credit_details\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"credit_details\" is missing and does not have an android:defaultValue")
      }
      val __paymentMethod : String?
      if (bundle.containsKey("paymentMethod")) {
        __paymentMethod = bundle.getString("paymentMethod")
      } else {
        __paymentMethod = null
      }
      val __source : String?
      if (bundle.containsKey("source")) {
        __source = bundle.getString("source")
      } else {
        __source = null
      }
      return LoanPaymentFinalPageFragmentArgs(__creditDetails,  __paymentMethod, __source)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LoanPaymentFinalPageFragmentArgs) return false
    if (creditDetails != other.creditDetails) return false
    if (paymentMethod != other.paymentMethod) return false
    if (source != other.source) return false
    return true
  }

  override fun hashCode(): Int {
    var __result = creditDetails.hashCode()
    // Each step multiplies by 31 before adding the next field's hash, and a null field adds 0.
    __result = 31 * __result + (paymentMethod?.hashCode() ?: 0)
    __result = 31 * __result + (source?.hashCode() ?: 0)
    return __result
  }

  override fun toString(): String {
    return ("LoanPaymentFinalPageFragmentArgs("
        + "creditDetails=" + creditDetails
        + ", paymentMethod=" + paymentMethod
        + ", source=" + source
        + ")")
  }
}
