/*
 * Arranges composable items in a grid with a fixed column count and equal-width cells. The grid
 * measures its own width after layout and keeps it in state, and each change recomputes the cell
 * width for the next composition.
 */
package app.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import app.util.pxToDp

@Composable
fun Grid(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    columns: Int,
    items: () -> List<@Composable () -> Unit>,
) {
    // Zero columns draws nothing, which also keeps the division and chunking below from using
    // zero.
    if (columns == 0) return
    // Stays 0 until the first size callback, so the first pass gives every cell 0.dp.
    var width by remember { mutableStateOf(0) }

    // Width of one cell: the measured width minus the gaps, split evenly across the columns.
    val columnWidth = remember(width) {
        val total = width.toFloat()
        val gaps = horizontalArrangement.spacing.value * (columns - 1)
        // Example: width 300, spacing 8 and three columns give (300 - 16) / 3 ≈ 94.7dp per cell; a
        // result of zero or less becomes 0.dp.
        val w = (total - gaps) / columns
        if (w > 0) w.dp else 0.dp
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { size -> width = size.width.pxToDp() },
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.Start
    ) {
        // The last row holds fewer than columns items when the count does not divide evenly.
        items().chunked(columns).forEach { rowItems ->
            Row(
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { content ->
                    Box(Modifier.width(columnWidth), contentAlignment = Alignment.TopStart) {
                        content()
                    }
                }
            }
        }
    }
}
