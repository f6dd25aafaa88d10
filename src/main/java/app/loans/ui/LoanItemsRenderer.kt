/*
 * Draws one credit loan card for each list index and reports only the first card's measured size
 * into the shared headerSize state.
 */
package app.loans.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.velrerel.emoneymodule.core.domain.loans.models.CreditLoan

internal class LoanItemsRenderer(
    private val loans: List<CreditLoan>,
    private val onAction: () -> Unit,
    private val headerSize: MutableState<IntSize>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside loans throws IndexOutOfBoundsException.
        val loan = loans[index]
        // Only the first card reports its size
        val modifier = if (index == 0) {
            Modifier.onSizeChanged { headerSize.setPaymentStateLong(it) }
        } else {
            Modifier
        }
        // Every card gets the same onAction, which takes no arguments, so a click does not pass
        // which loan was tapped.
        CreditLoanCard(
            modifier = modifier,
            creditLoan = loan,
            onInstallmentDetailsClicked = onAction,
        )
    }
}
