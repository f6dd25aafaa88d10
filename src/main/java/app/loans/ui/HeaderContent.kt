/*
 * Renders the loans summary header as a lazy list item and reports its measured size into a
 * MutableState shared with its creator. The size is written on every size change rather than once,
 * so anything reading headerSize sees the latest measurement.
 */
package app.loans.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails

internal class HeaderContent(
    private val lazyListState: LazyListState,
    private val details: LoansDetails?,
    private val headerSize: MutableState<IntSize>
) {
    @Composable
    fun LazyItemScope.renderHeader() {
        // Records the measured header size whenever it changes
        val modifier = Modifier.onSizeChanged { size -> updateHeaderSize(headerSize, size) }
        // A null details passes a null summary.
        summaryHeader(modifier = modifier, lazyListState = lazyListState, summary = details?.loansSummary)
    }

    private fun updateHeaderSize(headerSize: MutableState<IntSize>, size: IntSize) {
        headerSize.setLoanStateLong(size)
    }
}
