/*
 * Renders one bulk-result row: it builds a count string from the success and requested counts and
 * adds the count label. It passes that to InfoRow with the bulk icon and the title, plus a
 * full-width, top-padded outlined button that calls the given click handler.
 */
package app.transaction.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ids.DrawableIds
import app.res.DimenRes
import app.res.ResourceIdTable
import app.ui.buttons.outlinedIconButtonContent

/** Row summarising a bulk result, with a button for the individual results. */
object BulkResultSection {
    @Composable
    fun showBulkResult(
        title: String,
        countResult: Int,
        lookupAmount: Int,
        onIndividualClicked: () -> Unit
    ) {
        // Shows "success/requested" when some failed, otherwise only the requested count
        val result = if (lookupAmount > countResult) {
            "$countResult/$lookupAmount"
        } else {
            // When countResult equals or exceeds lookupAmount, only the requested count is shown:
            // 5 of 5 or 6 of 5 both give 5, while 3 of 5 gives 3/5.
            lookupAmount
        }
        // result is either a String or an Int, and string interpolation formats both the same way
        // before the label.
        InfoRow(painterResource(DrawableIds.bulkResultIcon), title, "$result ${stringResource(ResourceIdTable.countLabel)}") {
            outlinedIconButtonContent(
                text = stringResource(ResourceIdTable.individualButtonLabel),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(DimenRes.contentPadding)),
                spacing = DimenRes.buttonSpacing,
                onClick = onIndividualClicked
            )
        }
    }
}
