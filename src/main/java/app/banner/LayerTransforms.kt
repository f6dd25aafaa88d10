package app.banner

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp

/**
 * Transforms the [GraphicsLayerScope] by setting the alpha based on the page offset.
 *
 * @param pageOffset The offset of the page currently being displayed.
 * @param start The alpha value when the page is fully offset.
 * @param end The alpha value when the page is not offset.
 */
fun GraphicsLayerScope.applyAlpha(
    pageOffset: Float,
    start: Float = 0.5f,
    end: Float = 1f
) {
    // The offset is clamped so values beyond 0..1 never extrapolate past start or end. For
    // example, offset 0.3 gives fraction 0.7 and alpha 0.5 + 0.5 * 0.7 = 0.85.
    alpha = lerp(start = start, stop = end, fraction = 1f - pageOffset.coerceIn(0f, 1f))
}

/**
 * Transforms the [GraphicsLayerScope] by setting the scale based on the page offset.
 *
 * @param pageOffset The offset of the page currently being displayed.
 * @param start The scale value when the page is fully offset.
 * @param end The scale value when the page is not offset.
 */
fun GraphicsLayerScope.applyScale(
    pageOffset: Float,
    start: Float = 0.85f,
    end: Float = 1f
) {
    // For example, offset 0.4 gives 0.85 + 0.15 * 0.6 = 0.94.
    val scaleFactor = lerp(start = start, stop = end, fraction = 1f - pageOffset.coerceIn(0f, 1f))

    // One factor on both axes keeps the aspect ratio.
    scaleX = scaleFactor
    scaleY = scaleFactor
}
