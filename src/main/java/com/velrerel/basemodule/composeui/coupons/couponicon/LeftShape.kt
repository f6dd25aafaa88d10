package com.velrerel.basemodule.composeui.coupons.couponicon

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class LeftShape(private val notchRadius: Dp, private val cornerSize: CornerSize) : Shape {

    private fun createShapePath(size: Size, density: Density): Path {
        // The outer rectangle fills the whole given size; only its two left corners are rounded,
        // so the notched edge stays square where it meets the next piece.
        val outerRect = size.toRect()
        val outerRoundedRect = RoundRect(
            outerRect,
            topLeft = CornerRadius(cornerSize.toPx(size, density)),
            topRight = CornerRadius.Zero,
            bottomRight = CornerRadius.Zero,
            bottomLeft = CornerRadius(cornerSize.toPx(size, density))
        )

        val complexPath = Path()
        complexPath.addRoundRect(outerRoundedRect)

        val notchPath = createNotchPath(size, density)

        // Combine the rounded rectangle and notch paths to create the final shape
        return Path.combine(PathOperation.Intersect, complexPath, notchPath)
    }

    private fun createNotchPath(size: Size, density: Density): Path {
        // Center of the circle
        val circleCenterX = 0f
        val circleCenterY = size.height / 2f // Middle of the height

        // Radius of the circle

        val notchRadius = with(density) { notchRadius.toPx() }

        // The notch width is fixed by the radius in pixels, so the cut reaches notchRadius into
        // the shape whatever its width.
        val waveWidth = notchRadius * 1f // Horizontal half-width of the notch
        val waveHeight = notchRadius * 0.8f // Vertical half-height of the notch
        // The notch height grows with the shape's height. For a height of 100, circleCenterY is
        // 50, the offset is 20, and with a radius of 10 the oval spans y 22 to 78.
        val waveOffset = circleCenterY * 0.4f // Extra vertical extent of the notch
        // Create the shape path with the notch cut out of the side
        return Path().apply {
            reset()
            lineTo(0f, 0f) // Top-left corner
            lineTo(size.width, 0f) // Top-right corner
            lineTo(size.width, circleCenterY) // Middle of the right side
            lineTo(size.width, size.height) // Bottom-right corner
            lineTo(0f, size.height) // Bottom-left corner
            lineTo(0f, size.height) // Back to bottom-left corner
            // The oval is centred on the left edge, and the negative sweep from 90 to -90 degrees
            // runs from its bottom through its right-hand point to its top, bulging into the shape
            // so that this half is cut away.
            arcTo(
                rect = Rect(
                    circleCenterX - waveWidth, // Leftmost x-coordinate
                    circleCenterY - waveHeight - waveOffset, // Topmost y-coordinate
                    circleCenterX + waveWidth, // Rightmost x-coordinate
                    circleCenterY + waveHeight + waveOffset // Bottommost y-coordinate
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false
            ) // Arc on the side
            lineTo(0f, 0f) // Back to top-left corner
            close()
        }
    }

    /**
     * Every call builds a fresh path from the current size and density, so the same instance can
     * be reused across sizes.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(createShapePath(size, density))
    }
}
