/*
 * Rebuilds the bottom sheet's arguments from a Bundle. It requires a non-null parcelable array
 * stored under "loansPaidAmounts" and throws otherwise.
 */
package com.velrerel.emoneymodule.platform.view.loans.finalpage

import android.os.Bundle

import androidx.navigation.NavArgs

import com.velrerel.basemodule.models.emoney.credit.loanpaidamount.LoanPaidAmount

/**
 * Arguments for [LoanPaidAmountDetailsBottomSheet].
 */
data class LoanPaidAmountDetailsBottomSheetArgs(val loansPaidAmounts: Array<LoanPaidAmount>) :
        NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoanPaidAmountDetailsBottomSheetArgs {
            // The bundle needs this class loader to unparcel the LoanPaidAmount objects.
            bundle.classLoader = LoanPaidAmountDetailsBottomSheetArgs::class.java.classLoader
            val __loansPaidAmounts: Array<LoanPaidAmount>?
            if (bundle.containsKey("loansPaidAmounts")) {
                val __array = bundle.getParcelableArray("loansPaidAmounts")
                // Each element is cast to LoanPaidAmount, so a parcelable of any other type throws
                // ClassCastException here.
                __loansPaidAmounts = __array?.map { it as LoanPaidAmount }?.toTypedArray()
                if (__loansPaidAmounts == null) {
                    throw IllegalArgumentException("Argument \"loansPaidAmounts\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key and a null array both end in IllegalArgumentException, so a
                // returned instance always holds a non-null array.
                throw IllegalArgumentException("Required argument \"loansPaidAmounts\" is missing and does not have an android:defaultValue")
            }
            return LoanPaidAmountDetailsBottomSheetArgs(loansPaidAmounts = __loansPaidAmounts)
        }
    }
}
