/*
 * Shows a horizontal row of three seller placeholders while sellers load, padded and spaced like
 * the real row, and tagged so UI tests can find the loading state.
 */
package app.sellers.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import app.res.DimenRes

object SellersShimmerRow {
    @Composable
    fun renderShimmerRow() {
        LazyRow(
            modifier = Modifier.testTag("TAG_SUPER_APP_MARKETPLACE_SELLERS_SHIMMER_LOADING"),
            contentPadding = PaddingValues(horizontal = dimensionResource(id = DimenRes.horizontalContentPadding)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.itemSpacing)),
        ) {
            buildShimmerRow()
        }
    }

    private fun LazyListScope.buildShimmerRow() {
        // Each of the 3 items is drawn by lazyItemsLambda, which passes its item scope and index
        // to SellerShimmerItem.renderItem.
        items(3, itemContent = ShimmerComposables.lazyItemsLambda)
    }
}
