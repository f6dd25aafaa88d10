package com.velrerel.basemodule.composeui.modifiers

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * A custom Jetpack Compose `DrawModifier` that applies a greyscale filter to the content
 * of the composable it modifies by adjusting its saturation. It also provides control over
 * the final alpha value of the content.
 *
 * This modifier uses a `ColorMatrix` to manipulate the colors during the drawing phase.
 * By setting the saturation to 0f, it renders the content in greyscale.
 * A saturation of 1f renders the content with its original colors.
 *
 * @param saturation The desired saturation level, from 0.0f (completely desaturated/greyscale)
 * to 1.0f (original colors).
 * @param alpha The alpha level for the content, from 0.0f (fully transparent) to 1.0f (fully opaque).
 */
class GreyScaleModifier(
    private val saturation: Float,
    private val alpha: Float
) : DrawModifier {
    override fun ContentDrawScope.draw() {
        // A new matrix, filter and paint are built on every draw pass.
        val colorMatrix = ColorMatrix().apply {
            setToSaturation(saturation)
        }
        val colorFilter = ColorFilter.colorMatrix(colorMatrix)
        val paint = Paint().apply {
            this.colorFilter = colorFilter
            this.alpha = this@GreyScaleModifier.alpha
        }
        drawContext.canvas.apply {
            // The layer covers only the node's own bounds, so anything drawn outside them is
            // clipped, and the paint's filter and alpha apply once to the whole layer when it is
            // composited.
            saveLayer(Rect(0f, 0f, size.width, size.height), paint)
            drawContent()
            // Every saveLayer needs a matching restore; without it the filter would leak into
            // later drawing on the same canvas.
            restore()
        }
    }
}
