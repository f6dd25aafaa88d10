// Stand-in for com.google.accompanist:accompanist-flowlayout (Android AAR): FlowRow, handing on to
// Compose foundation's FlowRow with the given spacing between items and between lines, and the
// items of a line lined up by the cross-axis alignment.
package com.google.accompanist.flowlayout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRow(
    modifier: Modifier = Modifier,
    mainAxisSpacing: Dp = 0.dp,
    crossAxisSpacing: Dp = 0.dp,
    crossAxisAlignment: FlowCrossAxisAlignment = FlowCrossAxisAlignment.Start,
    content: @Composable () -> Unit,
) {
    androidx.compose.foundation.layout.FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(mainAxisSpacing),
        verticalArrangement = Arrangement.spacedBy(crossAxisSpacing),
        itemVerticalAlignment = when (crossAxisAlignment) {
            FlowCrossAxisAlignment.Center -> Alignment.CenterVertically
            FlowCrossAxisAlignment.Start -> Alignment.Top
            FlowCrossAxisAlignment.End -> Alignment.Bottom
        },
    ) { content() }
}

/** Where the items of a line sit across it when their heights differ. */
enum class FlowCrossAxisAlignment { Center, Start, End }
