/*
 * Lazy list item that shows the bulk result row from transaction details under a localised title,
 * and forwards the click handler for the individual results.
 */
package app.transaction.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.ResourceIdTable
import com.velrerel.basemodule.models.emoney.TransactionDetails

internal class BulkSummaryItem(
    private val details: TransactionDetails,
    private val onIndividualClicked: () -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        val bulkResultTitle = stringResource(ResourceIdTable.bulkResultTitle)
        // Null success and requested counts become zero, so with both missing the row shows 0,
        // because 0 is not greater than 0.
        BulkResultSection.showBulkResult(
            title = bulkResultTitle,
            countResult = details.bulkSuccessCount ?: 0,
            lookupAmount = details.requestedCount ?: 0,
            onIndividualClicked = onIndividualClicked
        )
    }
}
