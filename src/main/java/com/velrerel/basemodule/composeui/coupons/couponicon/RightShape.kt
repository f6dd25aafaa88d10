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

class RightShape(private val notchRadius: Dp, private val cornerSize: CornerSize) : Shape {

    /**
     * Only the right corners are rounded, mirroring LeftShape, so the two pieces meet along square
     * edges.
     */
    private fun createShapePath(size: Size, density: Density): Path {
        val outerRect = size.toRect()
        val outerRoundedRect = RoundRect(
            outerRect,
            topLeft = CornerRadius.Zero,
            topRight = CornerRadius(cornerSize.toPx(size, density)),
            bottomRight = CornerRadius(cornerSize.toPx(size, density)),
            bottomLeft = CornerRadius.Zero
        )

        val complexPath = Path()
        complexPath.addRoundRect(outerRoundedRect)

        val notchPath = createNotchPath(size, density)

        // Combine the rounded rectangle and notch paths to create the final shape
        return Path.combine(PathOperation.Intersect, complexPath, notchPath)
    }

    private fun createNotchPath(size: Size, density: Density): Path {
        // Center of the circle
        val circleCenterY = size.height / 2f // Middle of the height

        // Radius of the circle
        val radius = with(density) { notchRadius.toPx() }

        val waveWidth = radius * 1f // Horizontal half-width of the notch
        val waveHeight = radius * 0.8f // Vertical half-height of the notch
        // As on the left piece, the vertical extent adds 40% of half the height. For a height of
        // 100 and a radius of 10, the oval spans y 22 to 78 around x = width.
        val waveOffset = circleCenterY * 0.4f // Extra vertical extent of the notch
        // Create the shape path with the notch cut out of the side
        return Path().apply {
            reset()
            moveTo(0f, 0f) // Top-left corner
            lineTo(size.width, 0f) // Top-right corner
            lineTo(size.width, (circleCenterY - waveHeight) - 2f) // Just above the notch
            // The oval is centred on the right edge and sweeps from its top through its leftmost
            // point to its bottom, biting into the right side; the line before it stops 2 pixels
            // above the notch height.
            arcTo(
                rect = Rect(
                    size.width - waveWidth, // Leftmost x-coordinate
                    circleCenterY - waveHeight - waveOffset, // Topmost y-coordinate
                    size.width + waveWidth, // Rightmost x-coordinate
                    circleCenterY + waveHeight + waveOffset // Bottommost y-coordinate
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false
            ) // Arc on the side
            lineTo(size.width, size.height) // Bottom-right corner
            lineTo(0f, size.height) // Bottom-left corner
            close()
        }
    }


    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(createShapePath(size, density))
    }

}
