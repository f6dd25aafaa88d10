/*
 * Lays out a horizontal lazy row of three shimmer placeholders, inset and separated by the shared
 * spacing dimension.
 */
package app.products.sku

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.res.DimenRes

internal object SkeletonRowContent {

    @Composable
    fun renderRow() {
        // Vertical padding is zero, so the row is as tall as one placeholder item.
        LazyRow(
            reverseLayout = false,
            contentPadding = PaddingValues(
                horizontal = dimensionResource(id = DimenRes.spacing),
                vertical = 0.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(space = dimensionResource(id = DimenRes.spacing)),
        ) {
            addSkeletonItems(this)
        }
    }

    private fun addSkeletonItems(scope: LazyListScope) {
        // Adds three items, indexes 0 to 2, each drawn by the skeletonItem lambda.
        scope.items(3, itemContent = SkeletonComposables.skeletonItem)
    }
}
