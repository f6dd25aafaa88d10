/*
 * Renders one list item that calls SetVisibleSection with true when details or its upcoming
 * payment is null.
 */
package app.loans.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails

internal class UpcomingPaymentItem(
    private val details: LoansDetails?
) {
    @Composable
    fun LazyItemScope.renderUpcoming() {
        SetVisibleSection(details?.upcomingPayment == null)
    }
}
