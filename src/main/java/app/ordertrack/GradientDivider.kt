/*
 * Draws a full-width horizontal divider whose fill is the brush that
 * BackgroundBrushes.shimmerBrush builds from the divider color resource, not a plain solid line.
 * The brush is built on each composition and handed to shimmerBlock. shimmerBlock paints a single
 * strip inside a Box and Column, both aligned top-start, sized by the divider height and
 * horizontal padding dimension resources.
 */
package app.ordertrack

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.res.ColorRes2
import app.res.DimenRes
import app.topbar.BackgroundBrushes
import app.lorleria.ui.shimmerBlock

/**
 * The caller's modifier reaches only the outer Box, while the strip always gets its own fresh
 * Modifier, so callers can place the divider but cannot change its height or padding.
 */
@Composable
fun GradientDivider(
    modifier: Modifier = Modifier,
) {
    // Get the gradient brush from the Topbar
    val brush =
        BackgroundBrushes.shimmerBrush(
            true,
            colorResource(ColorRes2.dividerColor),
        )
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Draw the shimmer block with the gradient brush
            shimmerBlock(
                shimmer = brush,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(DimenRes.dividerHeight))
                        .padding(
                            horizontal = dimensionResource(DimenRes.horizontalPadding),
                            vertical = 0.dp,
                        ),
            )
        }
    }
}
