/*
 * Draws a static loading skeleton with Compose: SkeletonList shows a short title bar above eight
 * SkeletonItem rows, and each row is an avatar circle beside two text bars with a thin divider
 * underneath. Every shaded shape is filled with BackgroundBrushes.shimmerBrush, called with true
 * and the placeholder color. Sizes come from DimenRes rather than literals, apart from the 4dp gap
 * between the text bars. Neither composable holds state or takes data.
 */
package app.ui.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.res.ColorRes
import app.res.DimenRes
import app.topbar.BackgroundBrushes

/**
 * The caller's modifier is applied only to the inner Row, not to the outer Column, so padding or
 * width passed in does not reach the spacer and divider below the row.
 */
@Composable
fun SkeletonItem(
    modifier: Modifier = Modifier
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Avatar circle, clipped and filled with the same CircleShape so the brush stays
            // inside the round outline.
            Box(
                modifier = Modifier
                    .size(dimensionResource(DimenRes.avatarSize))
                    .clip(CircleShape)
                    .background(
                        brush = BackgroundBrushes.shimmerBrush(
                            true, colorResource(ColorRes.placeholder)
                        ),
                        shape = CircleShape
                    )
            )
            Spacer(modifier = Modifier.width(dimensionResource(DimenRes.itemSpacing)))
            // weight(1f) gives this column all of the row width left after the avatar and spacer.
            // The fractional bars below are therefore measured against that remainder, not the
            // full row. For example, with 300dp left, the bars are 180dp and 135dp wide.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The upper bar takes 60% of the column width and the lower bar 45%, so the two
                // lines differ in length.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .height(dimensionResource(DimenRes.standardSpacing))
                        .clip(RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)))
                        .background(
                            brush = BackgroundBrushes.shimmerBrush(
                                true,
                                colorResource(ColorRes.placeholder)
                            ),
                            shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
                        )
                )
                Spacer(modifier = Modifier.height(4.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.45f)
                        .height(dimensionResource(DimenRes.standardSpacing))
                        .clip(RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)))
                        .background(
                            brush = BackgroundBrushes.shimmerBrush(
                                true, colorResource(ColorRes.placeholder)
                            ),
                            shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
                        )
                )
            }
        }

        // Gap between the avatar row and the divider, one standardSpacing tall.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.standardSpacing)))

        // A Spacer with a plain background acts as the divider: dividerHeight tall, full width, in
        // the placeholder color with no shimmer brush.
        Spacer(
            modifier = Modifier
                .height(dimensionResource(DimenRes.dividerHeight))
                .fillMaxWidth()
                .background(colorResource(ColorRes.placeholder))
        )
    }
}

@Composable
fun SkeletonList() {
    // Both the outer padding and spacedBy use standardSpacing, so the gap between the title bar
    // and the first row equals the gap between rows.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(DimenRes.standardSpacing)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.standardSpacing)),
        horizontalAlignment = Alignment.Start
    ) {
        // Title bar at 30% of the padded width, using the same shimmer fill and rounded corners as
        // the row bars.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.3f)
                .height(dimensionResource(DimenRes.standardSpacing))
                .clip(RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)))
                .background(
                    brush = BackgroundBrushes.shimmerBrush(
                        true, colorResource(ColorRes.placeholder)
                    ),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
                )
        )
        // Fixed count of eight rows whatever the screen height; this Column has no scroll
        // modifier.
        repeat(8) {
            SkeletonItem()
        }
    }
}
