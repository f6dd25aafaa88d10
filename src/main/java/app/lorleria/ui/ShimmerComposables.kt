/*
 * Draws a placeholder loading screen made of shimmer-painted blocks and a row of indicator boxes.
 * shimmerScreen creates one shimmer brush and passes it down to every block in the loading row, so
 * all of them paint with the same brush. The loading row places a fixed-width block at each side
 * and a stretched block between them. The indicator row sits beneath it and uses a solid colour
 * instead of the brush.
 */
package app.lorleria.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import app.res.ColorRes2
import app.res.DimenRes
import app.topbar.BackgroundBrushes

/**
 * Paints the brush as a rounded rectangle filling the height its parent allows. The caller's
 * modifier is applied first, so any padding it carries shrinks the painted area rather than adding
 * space around it.
 */
@Composable
fun shimmerBlock(shimmer: Brush, modifier: Modifier) {
    Box(
        modifier
            .fillMaxHeight()
            .background(shimmer, RoundedCornerShape(dimensionResource(DimenRes.shimmerCornerRadius))),
    )
}

/**
 * Being a ColumnScope extension lets it centre itself horizontally within the enclosing Column. It
 * can only be called inside one.
 */
@Composable
fun ColumnScope.shimmerIndicatorsRow() {
    Row(
        modifier = Modifier
            .padding(top = dimensionResource(DimenRes.indicatorWidth))
            .align(Alignment.CenterHorizontally),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Indices 0 through 5 give six indicators.
        for (itemPosition in 0 until 6) {

            // The first indicator gets its own width.
            val width = if (itemPosition == 0) {
                DimenRes.firstIndicatorWidth
            } else {
                DimenRes.indicatorWidth
            }

            // Padding comes before width, so the width and height set the coloured area. Each box
            // then takes up its width plus twice indicatorSpacing.
            Box(
                Modifier
                    .padding(horizontal = dimensionResource(DimenRes.indicatorSpacing))
                    .width(dimensionResource(width))
                    .height(dimensionResource(DimenRes.indicatorHeight))
                    .background(
                        colorResource(ColorRes2.indicatorColor),
                        RoundedCornerShape(dimensionResource(DimenRes.indicatorCornerRadius))
                    )
            )
        }
    }
}

/**
 * Lays out a fixed-width block, a stretched block and another fixed-width block across the full
 * width, at the given row height.
 */
@Composable
fun shimmerLoadingRow(
    shimmer: Brush,
    verticalPadding: Dp,
    paddingHorizontal: Dp,
    gap: Dp,
    height: Dp,
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(height),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Only the end corners are rounded, with radius gap, so the curved edge faces the middle
        // block. The right block below mirrors this with its start corners.
        shimmerCornerBlock(
            shimmer = shimmer,
            modifier = Modifier
                .width(dimensionResource(DimenRes.sideBlockWidth))
                .padding(vertical = verticalPadding),
            cornerRadius = RoundedCornerShape(topEnd = gap, bottomEnd = gap),
        )
        Spacer(Modifier.height(paddingHorizontal))
        // weight(1f) gives this block all the width left after the side blocks and spacers. Its
        // horizontal padding insets the painted shimmer on both sides.
        shimmerBlock(
            shimmer = shimmer,
            modifier = Modifier.weight(1f).padding(horizontal = paddingHorizontal),
        )
        Spacer(Modifier.height(paddingHorizontal))
        shimmerCornerBlock(
            shimmer = shimmer,
            modifier = Modifier
                .width(dimensionResource(DimenRes.sideBlockWidth))
                .padding(vertical = verticalPadding),
            cornerRadius = RoundedCornerShape(topStart = gap, bottomStart = gap),
        )
    }
}

/**
 * Works like shimmerBlock but takes the shape from the caller, which lets the side blocks round
 * only one edge.
 */
@Composable
fun shimmerCornerBlock(shimmer: Brush, modifier: Modifier, cornerRadius: RoundedCornerShape) {
    Box(
        modifier
            .fillMaxHeight()
            .background(shimmer, cornerRadius),
    )
}

@Composable
fun shimmerScreen(modifier: Modifier = Modifier,) {
    // Built once here and shared by every block in the loading row.
    val shimmer = BackgroundBrushes.shimmerBrush(
        true,
        colorResource(ColorRes2.shimmerColor),
    )
    Box(modifier.fillMaxWidth()) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            shimmerLoadingRow(
                shimmer = shimmer,
                verticalPadding = dimensionResource(DimenRes.indicatorCornerRadius),
                gap = dimensionResource(DimenRes.indicatorWidth),
                paddingHorizontal = dimensionResource(DimenRes.indicatorHeight),
                height = dimensionResource(DimenRes.loadingRowHeight)
            )

            shimmerIndicatorsRow()
        }
    }
}
