package app.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import app.res.ColorRes2

/** The brushes that placeholders and loading blocks paint with. */
object BackgroundBrushes {

    /**
     * A shimmer of [color] (the colour fading to a lighter band and back, left to right) while
     * [showShimmer] is on; the plain colour otherwise.
     */
    fun shimmerBrush(showShimmer: Boolean, color: Color): Brush =
        if (showShimmer) Brush.linearGradient(listOf(color, color.copy(alpha = color.alpha * 0.4f), color))
        else SolidColor(color)
}

/** Hands [content] the shimmer brush of the placeholders' colour. */
@Composable
fun backgroundBrush(content: @Composable (Brush) -> Unit) =
    content(BackgroundBrushes.shimmerBrush(true, colorResource(ColorRes2.shimmerColor)))
