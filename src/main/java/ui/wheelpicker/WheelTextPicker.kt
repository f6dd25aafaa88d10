/*
 * Draws a wheel picker whose items are single-line texts, leaving scrolling and selection to
 * WheelPicker and supplying one Text per index.
 */
package ui.wheelpicker

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

@Composable
fun WheelTextPicker(
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    size: DpSize = DpSize(128.dp, 128.dp),
    texts: List<String>,
    visibleItemsCount: Int,
    textStyle: TextStyle = MaterialTheme.typography.titleMedium,
    textColor: Color = LocalContentColor.current,
    state: PickerState = PickerDefaults.rememberPickerState(),
    nullItem: (index: Int) -> Int? = { null },
) {
    // Arguments are positional, so their order must match WheelPicker's parameters. The item count
    // is texts.size, and texts[index] has no bounds guard, so an empty list gives zero items.
    WheelPicker(

        modifier,
        startIndex,
        texts.size,
        visibleItemsCount,
        size,
        state,
        nullItem
    ) { index ->
        Text(
            text = texts[index],
            color = textColor,
            maxLines = 1,
            style = textStyle
        )
    }
}
