/*
 * Renders one search history row: a history icon, the keyword and a close button, followed by a
 * full-width divider. Tapping the row passes the history entry to the click callback, while the
 * close button passes the same entry to the delete callback. The composable holds no state, so
 * removing the entry is left to whoever handles the delete callback.
 */
package app.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import com.velrerel.marketplace.platform.view.core.data.models.draneto.DraneToHistory
import typography.AppFonts

@Composable
fun DraneToHistoryItem(
    onDraneToHistoryItemClick: (DraneToHistory) -> Unit,
    onDraneToHistoryItemDeleteClick: (DraneToHistory) -> Unit,
    draneToHistory: DraneToHistory,
) {
    Column(
        modifier = Modifier
            .clickable {
                onDraneToHistoryItemClick(draneToHistory)
            }
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(DimenRes.historyItemHorizontalPadding),
                    vertical = dimensionResource(DimenRes.historyItemVerticalPadding)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(DrawableIds.icSearchHistory),
                contentDescription = null,
                modifier = Modifier.padding(end = dimensionResource(DimenRes.historyIconEndPadding))
            )
            Text(
                modifier = Modifier.weight(1f),
                text = draneToHistory.keyword.orEmpty(),
                style = TextStyle(
                    color = colorResource(ColorRes2.searchHistoryTextColor),
                    fontSize = dimensionResource(DimenRes.historyItemHorizontalPadding).value.sp,
                    fontFamily = AppFonts.primaryFontFamily
                )
            )

            IconButton(
                onClick = { onDraneToHistoryItemDeleteClick(draneToHistory) }
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }

        }

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = dimensionResource(DimenRes.dividerThickness)
        )
    }

}
