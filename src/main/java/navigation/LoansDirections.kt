/*
 * Builds the loans page's two navigation actions: to a loan's details, carrying the CreditLoan
 * under the key creditLoan, and to paying loans, with no arguments.
 */
package navigation

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.loans.models.CreditLoan

/** The actions of the loans page of credit page version V1 (LoansFragment). */
class LoansDirections private constructor() {
    private class ActionToLoanDetails(private val creditLoan: CreditLoan) : NavDirections {
        override val actionId: Int = R.id.actionLoansFragmentToLoanDetails
        /**
         * arguments is a getter, so each read builds a fresh Bundle from the held creditLoan.
         */
        override val arguments get() = bundleOf("creditLoan" to creditLoan)
    }

    companion object {
        fun actionToLoanDetails(creditLoan: CreditLoan): NavDirections = ActionToLoanDetails(creditLoan)

        fun actionToPayLoans(): NavDirections = ActionOnlyNavDirections(R.id.actionLoansFragmentToPayLoans)
    }
}
