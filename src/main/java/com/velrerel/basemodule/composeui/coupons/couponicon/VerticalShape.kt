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

class VerticalShape(private val notchRadius: Dp, private val cornerSize: CornerSize) : Shape {

    /**
     * Only the bottom corners are rounded; the rest of the outline comes from intersecting with
     * the notch path.
     */
    private fun createShapePath(size: Size, density: Density): Path {
        val outerRect = size.toRect()
        val outerRoundedRect = RoundRect(
            outerRect,
            topLeft = CornerRadius.Zero,
            topRight = CornerRadius.Zero,
            bottomRight = CornerRadius(cornerSize.toPx(size, density)),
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
        // Create the shape path with the notch cut out of the side
        return Path().apply {
            reset()
            lineTo(0f, 0f) // Top-left corner
            // This edge runs diagonally from the top-left to a point one sixth of the height above
            // the bottom-right. Intersecting with it trims away the region above that line.
            lineTo(size.width, (size.height - circleCenterY / 3)) // Lower part of the right side
            lineTo(size.width, size.height) // Bottom-right corner
            lineTo(0f, size.height) // Bottom-left corner
            lineTo(0f, size.height) // Back to bottom-left corner
            // The oval spans x from -notchRadius to notchRadius and is shifted 4 pixels up from
            // the vertical middle. Sweeping -180 degrees from 90 cuts a half-circle out of the
            // left edge.
            arcTo(
                rect = Rect(
                    circleCenterX - notchRadius, // Leftmost x-coordinate
                    circleCenterY - notchRadius - 4f, // Topmost y-coordinate
                    notchRadius, // Rightmost x-coordinate
                    circleCenterY + notchRadius - 4f // Bottommost y-coordinate
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false
            ) // Arc on the side
            lineTo(0f, 0f) // Back to top-left corner
            close()
        }
    }

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(createShapePath(size, density))
    }
}
