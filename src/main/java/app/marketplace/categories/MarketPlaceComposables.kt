/*
 * Keeps a single composable lambda that draws each list item as a category card.
 */
package app.marketplace.categories

import androidx.compose.runtime.Composable
import app.selector.ListItem

internal object MarketPlaceComposables {
    val itemLambda: @Composable (model: ListItem) -> Unit = { item ->
        RenderCategoryItem(item)
    }
}
