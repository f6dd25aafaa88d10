/*
 * Draws one placeholder item for a lazy list: a circle above a short rounded bar. Both shapes are
 * painted with the brush returned by BackgroundBrushes.shimmerBrush, tinted with the shimmerColor
 * resource. The function is an extension on LazyItemScope, so it can only be called from inside a
 * lazy list item builder, which is how ShimmerComposables.itemLambda hands it to
 * ShimmerRowComposable. The circle's diameter and the bar's width both come from shimmerItemSize,
 * so they always match.
 */
package app.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.res.ColorRes2
import app.res.DimenRes
import app.topbar.BackgroundBrushes

/**
 * An object that renders a single shimmer placeholder item: a circle above a rounded bar.
 */
internal object ShimmerItemComposable {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // The column wraps its content and pads only horizontally by spacingSmall. That makes it
        // shimmerItemSize wide plus one small spacing on each side, with both children centered.
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(horizontal = dimensionResource(id = DimenRes.spacingSmall), vertical = 0.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The brush is clipped to CircleShape inside a shimmerItemSize square, which gives a
            // round placeholder.
            Box(
                modifier = Modifier
                    .background(
                        brush = BackgroundBrushes.shimmerBrush(
                            true,
                            colorResource(id = ColorRes2.shimmerColor)
                        ), shape = CircleShape
                    )
                    .size(dimensionResource(id = DimenRes.shimmerItemSize))
            )
            // A fixed vertical gap, taken from shimmerSpacerHeight, separates the circle from the
            // bar.
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.shimmerSpacerHeight)))
            // The bar is as wide as the circle and spacingSmall tall. Its corner radius equals its
            // height, so its short ends come out fully rounded.
            Box(
                modifier = Modifier
                    .background(
                        brush = BackgroundBrushes.shimmerBrush(
                            true,
                            colorResource(id = ColorRes2.shimmerColor)
                        ), shape = RoundedCornerShape(dimensionResource(id = DimenRes.spacingSmall))
                    )
                    .width(dimensionResource(id = DimenRes.shimmerItemSize))
                    .height(dimensionResource(id = DimenRes.spacingSmall))
            )
        }
    }
}
