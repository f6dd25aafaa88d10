package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrerel.credit.R

/** The credit page's way to its history. */
object CreditNavActions {
    fun creditHistory(): NavDirections =
        ActionOnlyNavDirections(R.id.action_creditFragment_to_creditTransactionsFragment)
}
