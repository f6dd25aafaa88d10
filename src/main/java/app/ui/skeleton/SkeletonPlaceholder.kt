/*
 * Draws a loading placeholder: a full-width rounded box of fixed height holding two shimmering
 * bars. The first bar spans 70% and the second 50% of the row width, and the two are stacked with
 * a gap between them. The caller's modifier is chained first, ahead of this function's own width,
 * height, background and padding.
 */
package app.ui.skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.res.ColorRes2
import app.res.DimenRes
import app.topbar.BackgroundBrushes

@Composable
fun SkeletonPlaceholder(modifier: Modifier = Modifier) {
    // Padding comes after background, so the fill and rounded shape cover the whole box while only
    // the bars are inset horizontally. Center alignment keeps the column vertically centred in the
    // fixed height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(DimenRes.s))
            .background(
                colorResource(ColorRes2.w),
                RoundedCornerShape(dimensionResource(DimenRes.H0))
            )
            .padding(horizontal = dimensionResource(DimenRes.y)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // The fraction is taken of the padded row width, so a wider row gives a proportionally
            // longer bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .height(dimensionResource(DimenRes.j))
                    .background(
                        BackgroundBrushes.shimmerBrush(true, colorResource(ColorRes2.x)),
                        RoundedCornerShape(dimensionResource(DimenRes.j))
                    )
            )
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.j)))
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(dimensionResource(DimenRes.j))
                    .background(
                        BackgroundBrushes.shimmerBrush(true, colorResource(ColorRes2.x)),
                        RoundedCornerShape(dimensionResource(DimenRes.j))
                    )
            )

        }
    }
}
