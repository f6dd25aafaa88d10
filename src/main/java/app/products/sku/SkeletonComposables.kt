/*
 * Exposes the skeleton item and row renderers as composable lambda values, delegating to
 * SkeletonItemContent and SkeletonRowContent.
 */
package app.products.sku

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object SkeletonComposables {
    val skeletonItem: @Composable LazyItemScope.(Int) -> Unit = { index ->
        SkeletonItemContent.renderItem(this, index)
    }
    val skeletonRow: @Composable () -> Unit = {
        SkeletonRowContent.renderRow()
    }

}
