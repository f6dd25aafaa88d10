/*
 * Stacks options in a column marked as one selectable group for accessibility. Each option is
 * drawn by content, which also receives onOptionSelected and must call it to report a selection.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun <T> SelectableOptionColumn(
    modifier: Modifier = Modifier,
    options: List<T>?,
    content: @Composable (T, ((T) -> Unit)) -> Unit,
    onOptionSelected: (T) -> Unit
) {
    Column(
        modifier = modifier.selectableGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null or empty list leaves an empty column.
        options?.forEach { option ->
            content(option, onOptionSelected)
        }
    }
}
