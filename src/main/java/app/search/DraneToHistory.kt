/*
 * Draws the search history screen: a title, a fixed gap, then a list with one row per history
 * entry. The caller owns the list and both callbacks. Nothing here holds state, so the screen
 * redraws from whatever list is passed in, and each tap goes straight back out through a callback.
 */
package app.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ResourceIdTable
import typography.AppFonts
import com.velrerel.marketplace.platform.view.core.data.models.draneto.DraneToHistory

/**
 * The delete callback comes first here, but the click callback is passed first to
 * DraneToHistoryItem below. Keep that argument order in mind when changing either signature.
 */
@Composable
fun draneToHistoryList(
    onSearchHistoryItemDeleteClicked: (DraneToHistory) -> Unit,
    onSearchHistoryItemClicked: (DraneToHistory) -> Unit,
    draneToHistoryList: List<DraneToHistory>
) {
    // Fills the available space and stacks children from the top-left, so the title always sits
    // above the list.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The font size reuses the number of the defaultSpacing dimension as sp. If that spacing
        // is 16dp, the title is 16sp, so changing the spacing also changes the text size.
        Text(
            stringResource(ResourceIdTable.searchHistoryTitle),
            modifier = Modifier.padding(
                start = dimensionResource(DimenRes.defaultSpacing),
                top = dimensionResource(DimenRes.headerTopPadding),
                end = dimensionResource(DimenRes.defaultSpacing)
            ),
            style = TextStyle(
                color = colorResource(ColorRes2.historyTitleColor),
                fontSize = dimensionResource(DimenRes.defaultSpacing).value.sp,
                fontFamily = AppFonts.tertiaryFontFamily
            )
        )
        // Puts a fixed gap between the title and the first history row, separate from the title's
        // own top padding.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.headerSpacerHeight)))
        // Only this part scrolls, and it composes rows as they come into view. The title and
        // spacer above it stay in place.
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Each history entry is handed to draneToHistoryItem with both callbacks, so a
            // click or a delete reports that exact entry back to the caller. An empty list draws
            // no rows, but the title and spacer still show.
            items(draneToHistoryList) { sellerPreviousSearchItem ->
                DraneToHistoryItem(
                    onSearchHistoryItemClicked,
                    onSearchHistoryItemDeleteClicked, sellerPreviousSearchItem
                )
            }
        }
    }
}
