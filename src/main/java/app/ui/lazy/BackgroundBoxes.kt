/*
 * Provides background boxes for lazy lists: one paints a caller's brush inside a rounded shape,
 * and one lays a vertical gradient across the full width. Placeholder slots are filled by handing
 * SkeletonPlaceholders values to backgroundBrush.
 */
package app.ui.lazy

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.dimensionResource
import app.res.ColorRes2
import app.res.DimenRes
import app.superapp.header.verticalGradientBackground
import app.topbar.backgroundBrush

/**
 * The corner radius comes from a dimension resource, so every caller gets the same rounding. The
 * box has no content, so its size comes only from the passed modifier.
 */
@Composable
fun BackgroundBox(brush: Brush, modifier: Modifier = Modifier) = Box(
    modifier = modifier
        .background(
            brush = brush,
            shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
        )
)

@Composable
fun SpacerBox() = backgroundBrush(SkeletonPlaceholders.columnPlaceholder)

@Composable
fun TopStartBox(
    @ColorRes startColor: Int = ColorRes2.gradientStart,
    @ColorRes endColor: Int = ColorRes2.gradientEnd
) = Box(
    modifier = Modifier
        .fillMaxWidth()
        .verticalGradientBackground(startColor, endColor),
    contentAlignment = Alignment.TopStart
) {
    // Drawn inside the gradient box, so it sits at the top start.
    backgroundBrush(SkeletonPlaceholders.rowPlaceholder)
}
