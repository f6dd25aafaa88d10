/*
 * Renders the loan details section as a sticky list item, with visible controlling whether it is
 * expanded and onAction wired as its back handler.
 */
package app.loans.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails

internal class StickyHeaderContent(
    private val details: LoansDetails?,
    private val visible: Boolean,
    private val onAction: () -> Unit,
    private val upcomingItemSize: MutableState<IntSize>
) {
    @Composable
    fun LazyItemScope.renderSticky() {
        LoanDetailsSection(
            details = details,
            expanded = visible,
            onSelect = { updateUpcomingSize(upcomingItemSize, it) },
            onBack = onAction,
        )
    }

    private fun updateUpcomingSize(upcomingItemSize: MutableState<IntSize>, size: IntSize) {
        upcomingItemSize.setAmountStateLong(size)
    }
}
