/*
 * Draws a row of rounded pill indicators, one per page, where the selected page's pill is wider
 * and takes a different colour. Each pill's width animates when the selection changes, and the
 * same animated value sizes both the Canvas and the rectangle drawn inside it. Sizes and colours
 * default to app resources.
 */
package app.ui.pagerindicator

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import app.res.ColorRes2
import app.res.DimenRes

@Composable
fun PagerIndicator(
    count: Int,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    indicatorHeight: Dp = dimensionResource(DimenRes.pagerIndicatorHeight),
    inactiveWidth: Dp = dimensionResource(DimenRes.pagerIndicatorInactiveWidth),
    activeWidth: Dp = dimensionResource(DimenRes.pagerIndicatorActiveWidth),
    activeColor: Color = colorResource(ColorRes2.pagerIndicatorActive),
    inactiveColor: Color = colorResource(ColorRes2.pagerIndicatorInactive)
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // If count is zero or less, nothing is drawn, and a selectedIndex outside 0 until count
        // leaves every pill inactive.
        for (i in 0 until count) {
            val isActive = i == selectedIndex
            // Width animates between the active and inactive sizes
            val indicatorSize = animateDpAsState(
                targetValue = if (isActive) activeWidth else inactiveWidth,
                label = "pager indicator"
            )
            val indicatorColor = if (isActive) activeColor else inactiveColor
            // Padding comes before size, so each pill takes its width plus twice the padding
            // horizontally, and the drawing area is exactly width by height.
            Canvas(
                modifier = Modifier
                    .padding(dimensionResource(DimenRes.pagerIndicatorPadding))
                    .size(
                        width = indicatorSize.value,
                        height = indicatorHeight
                    )
            ) {
                // The corner radius is half the height, so both ends are full semicircles; for
                // example, a pill 6 dp tall gets 3 dp corners.
                drawRoundRect(
                    color = indicatorColor,
                    size = Size(
                        width = indicatorSize.value.toPx(),
                        height = indicatorHeight.toPx()
                    ),
                    cornerRadius = CornerRadius(indicatorHeight.toPx() / 2)
                )
            }
        }
    }
}
