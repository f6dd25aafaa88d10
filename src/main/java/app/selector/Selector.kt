/*
 * Shows a horizontal, keyed row of tenure cards and keeps a local copy of the items so selection
 * changes can be redrawn. The local copy is reset whenever the caller passes a new items list. At
 * that point the first item already flagged selected is reported through onSelectedItem. Each tap
 * runs markSelected, which flags the tapped item, clears the others and reports the choice.
 */
package app.selector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.topbar.tenureCard
import app.ui.model.SelectableTitleValueDataModel
import com.velrerel.cartandcheckout.R

@Composable
fun SelectionRow(modifier: Modifier = Modifier, values: PaddingValues = PaddingValues(horizontal = dimensionResource(R.dimen.selection_row_padding)), items: List<SelectableTitleValueDataModel>, onSelectedItem : (SelectableTitleValueDataModel) -> Unit) {

    // Keyed on items, so a new list from the caller discards local taps; reassigning this state
    // after a tap triggers recomposition.
    var localItems by remember(items) { mutableStateOf(items) }

    // Runs once per new items list; if nothing is preselected, no callback is made.
    LaunchedEffect(items) {
        val selected = localItems.firstOrNull { it.isSelected }
        if (selected != null) onSelectedItem(selected)
    }

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = rememberLazyListState(),
        contentPadding = values,

        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.p1)),
    ) {
        // Keying by id lets each card keep its slot when a tap replaces the list.
        items(
            items = localItems,
            key = { item -> item.id }
        ) { item ->
             tenureCard(item = item , onSelectedItem = { selected ->
                 localItems = markSelected(selected,localItems) { selected -> onSelectedItem(selected)}
                })
        }
    }
}

private fun markSelected(
    selectedItem : SelectableTitleValueDataModel,
    list: List<SelectableTitleValueDataModel>,
    onSelected : (SelectableTitleValueDataModel) -> Unit
): List<SelectableTitleValueDataModel> {
    return list.map { item ->
        when {
            item.isSelected  && item != selectedItem -> item.copy(isSelected = false)
            // This fires for each entry equal to the tapped item, including one already selected,
            // so repeated taps report it again.
            item == selectedItem -> {
                onSelected(selectedItem)
                item.copy(isSelected = true)
            }
            else -> item
        }
    }
}
