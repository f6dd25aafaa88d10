/*
 * Draws one loading placeholder: a fixed-size box with no children, whose only visible content is
 * a shimmer brush background clipped to rounded corners.
 */
package app.products.sku

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.res.ColorRes2
import app.res.DimenRes
import app.topbar.BackgroundBrushes

/**
 * Skeleton item content renderer.
 * This object handles the rendering of skeleton loading items with a shimmer background.
 */
internal object SkeletonItemContent {

    /**
     * Invoked for each slot of the skeleton row through SkeletonComposables.skeletonItem, which
     * passes its LazyItemScope receiver in as scope.
     */
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        with(scope) {
            // Width and height come from dimension resources, and the corner radius reuses the
            // spacing dimension that also sets the row's padding and gaps.
            Box(
                modifier = Modifier
                    .width(dimensionResource(DimenRes.skeletonItemWidth))
                    .height(dimensionResource(DimenRes.skeletonItemHeight))
                    .background(
                        brush = BackgroundBrushes.shimmerBrush(
                            true,
                            colorResource(id = ColorRes2.shimmerColor)
                        ),
                        shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.spacing))
                    ),
                contentAlignment = Alignment.TopStart,
            ) {}
        }
    }
}
