/*
 * Keeps the shimmer renderers as composable lambdas stored once on an object, so callers can pass
 * the same function value as content instead of calling each renderer directly.
 */
package app.sellers.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ShimmerComposables {

    val shimmerItemLambda: @Composable () -> Unit = {
        ShimmerBlockComposable.renderShimmer()
    }

    val lazyItemsLambda: @Composable (LazyItemScope.(Int) -> Unit) = { index ->
        SellerShimmerItem.renderItem(this, index)
    }

    val shimmerRowLambda: @Composable () -> Unit = {
        SellersShimmerRow.renderShimmerRow()
    }
}
