/*
 * Lays out a horizontally scrolling row of placeholder items, each drawn by ShimmerItemComposable
 * through ShimmerComposables.itemLambda.
 */
package app.shimmer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import app.res.DimenRes

/**
 * An object that renders a row of five shimmer placeholder items.
 */
internal object ShimmerRowComposable {
    @Composable
    fun render() {
        // The test tag lets UI tests find the row. The gap between items and the padding at both
        // ends come from dimension resources.
        LazyRow(
            modifier = Modifier.testTag("TAG_SUPER_APP_FINTECH_SERVICES_SHIMMER_LOADING"),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.rowItemSpacing)),
            contentPadding = PaddingValues(
                horizontal = dimensionResource(id = DimenRes.rowHorizontalPadding)
            )
        ) {
            // The row always has exactly five items, and itemLambda receives the indices 0 through
            // 4.
            items(5, itemContent = ShimmerComposables.itemLambda)
        }
    }
}
