/*
 * Lays out category chips in a horizontal lazy row and, whenever a new categories list arrives,
 * scrolls the first selected chip into view. The list state is shared between the scroll effect
 * and the row, so the effect can read which items are on screen.
 */
package brands.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.velrerel.homemodule.core.data.models.Category
import res.R

@Composable
fun CategoryRow(
    categories: List<Category>,
    onCategoryClicked: (category: Category) -> Unit,
) {
    val listState = rememberLazyListState()

    // Scroll to the selected item unless it is already within the visible range
    LaunchedEffect(categories) {
        val selectedIndex = categories.indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: -1
        if (selectedIndex >= 0) {
            val visible = listState.layoutInfo.visibleItemsInfo
            val first = listState.firstVisibleItemIndex
            // Partly shown items count as visible: with first at 3 and four visible items the
            // range is 3..6, so index 8 scrolls and 5 does not. With nothing laid out yet the
            // range is empty and it scrolls.
            val last = first + visible.size - 1
            if (selectedIndex !in first..last) {
                listState.animateScrollToItem(index = selectedIndex)
            }
        }
    }

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = dimensionResource(id = R.dimen.margin_15dp)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_10dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items(categories) { category ->
            CategoryChip(category = category, onCategoryClicked)
        }
    }
}
