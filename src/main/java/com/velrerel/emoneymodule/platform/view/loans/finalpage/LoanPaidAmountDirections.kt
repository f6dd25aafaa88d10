/*
 * Builds the navigation action that opens the paid-amounts details bottom sheet from the credit
 * final page. The companion factory wraps the given array in a private NavDirections with a fixed
 * action id. Its arguments bundle is rebuilt on each read, and its equality, hash and string form
 * all go by the array's contents.
 */
package com.velrerel.emoneymodule.platform.view.loans.finalpage

import android.os.Bundle
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.credit.loanpaidamount.LoanPaidAmount

class LoanPaidAmountDirections private constructor() {
  companion object {
    fun actionCreditFinalPageFragmentToLoanPaidAmountDetailsBottomSheet(loansPaidAmounts: Array<LoanPaidAmount>): NavDirections =
        ActionCreditFinalPageFragmentToLoanPaidAmountDetailsBottomSheet(loansPaidAmounts)
  }

  private class ActionCreditFinalPageFragmentToLoanPaidAmountDetailsBottomSheet(
    private val loansPaidAmounts: Array<LoanPaidAmount>
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionCreditFinalPageFragmentToLoanPaidAmountDetailsBottomSheet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key must match the argument name the destination reads, and the array goes in as
        // Parcelable elements, so LoanPaidAmount must be Parcelable.
        result.putParcelableArray("loansPaidAmounts", this.loansPaidAmounts)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionCreditFinalPageFragmentToLoanPaidAmountDetailsBottomSheet) return false
      // contentEquals compares element by element, so two actions built from separate arrays with
      // equal items count as equal.
      if (!loansPaidAmounts.contentEquals(other.loansPaidAmounts)) return false
      return true
    }

    override fun hashCode(): Int {
      var result = loansPaidAmounts.contentHashCode()
      return result
    }

    override fun toString(): String {
      return "ActionCreditFinalPageFragmentToLoanPaidAmountDetailsBottomSheet(loansPaidAmounts=${loansPaidAmounts.contentToString()})"
    }
  }

}
