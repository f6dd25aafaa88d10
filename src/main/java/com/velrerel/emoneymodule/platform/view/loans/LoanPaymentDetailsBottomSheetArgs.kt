/*
 * Holds the single required navigation argument of the loan payment details sheet, a CreditLoan.
 * fromBundle rebuilds it from a Bundle and throws instead of returning when the "creditLoan" key
 * is absent, its value is null, or CreditLoan is neither Parcelable nor Serializable.
 */
package com.velrerel.emoneymodule.platform.view.loans

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.core.domain.loans.models.CreditLoan
import java.io.Serializable

data class LoanPaymentDetailsBottomSheetArgs(
    val creditLoan: CreditLoan,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoanPaymentDetailsBottomSheetArgs {
            // Setting the class loader lets the Bundle find the CreditLoan class when it reads the
            // stored object back.
            bundle.classLoader = LoanPaymentDetailsBottomSheetArgs::class.java.classLoader
            val __creditLoan: CreditLoan?
            if (bundle.containsKey("creditLoan")) {
                if (Parcelable::class.java.isAssignableFrom(CreditLoan::class.java) ||
                    Serializable::class.java.isAssignableFrom(CreditLoan::class.java)
                ) {
                    // The stored value is cast to CreditLoan; a value of another type under this
                    // key fails this cast.
                    __creditLoan = bundle.get("creditLoan") as CreditLoan?
                } else {
                    throw UnsupportedOperationException(CreditLoan::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__creditLoan == null) {
                    throw IllegalArgumentException("Argument \"creditLoan\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"creditLoan\" is missing and does not have an android:defaultValue")
            }
            return LoanPaymentDetailsBottomSheetArgs(__creditLoan)
        }
    }
}
