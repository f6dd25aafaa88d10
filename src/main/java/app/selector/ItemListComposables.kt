/*
 * Shows a generic list of items either as a lazy grid with a fixed number of columns or as a lazy
 * single column. Each item's caller-supplied content is wrapped in a clickable box that reports
 * the tapped item back. mapToListItems turns a list of any type into ListItem values for such
 * display.
 */
package app.selector

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.res.DimenRes

/**
 * isGrid picks the layout, and columns is only read in the grid branch, so it has no effect on the
 * single-column list.
 */
@Composable
fun <T> ItemList(
    items: List<T>,
    isGrid: Boolean = false,
    columns: Int = 3,  // Number of columns in grid layout
    onItemClick: (T) -> Unit,
    itemContent: @Composable (T) -> Unit,
    modifier: Modifier,
) {
    if (isGrid) {
        // Use LazyVerticalGrid for grid layout
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),  // Set number of columns in the grid
            modifier = modifier
        ) {
            // Items are composed lazily, so itemContent runs only for items that are composed.
            // Each click lambda captures its own item, so onItemClick gets back that same element.
            items(items) { item ->
                Box(
                    modifier = Modifier.clickable { onItemClick(item) },
                    contentAlignment = Alignment.TopStart
                ) {
                    itemContent(item)  // Pass the item to the content composable
                }
            }
        }
    } else {
        // Use LazyColumn for list layout
        LazyColumn(
            modifier = Modifier
                .wrapContentWidth()
                .padding(dimensionResource(id = DimenRes.list_padding))
        ) {
            items(items) { item ->
                Box(
                    modifier =
                    Modifier
                        .clickable { onItemClick(item) }
                        .fillMaxHeight()
                    , contentAlignment = Alignment.TopStart
                ) {
                    itemContent(item)  // Pass the item to the content composable
                }
            }
        }
    }
}

/**
 * The result has one ListItem per element, in the same order, and an empty list gives an empty
 * list.
 */
fun <T> List<T>.mapToListItems(transform: (T) -> ListItem): List<ListItem> {
    return this.map(transform)
}
