package ui.modifiers

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot

fun Modifier.trackBounds(
    rectState: MutableState<Rect?> // Use State to hold the rect
): Modifier {
    // Fires after every layout pass that moves or resizes the node, so the state is kept current.
    return this.onGloballyPositioned { coordinates ->
        updateRect(rectState, coordinates)
    }
}

/**
 * Writing a new Rect each pass triggers recomposition in readers. Example: offset (10, 20) with
 * size 30x40 gives Rect(10, 20, 40, 60).
 */
private fun updateRect(
    rectState: MutableState<Rect?>,
    layoutCoordinates: LayoutCoordinates
) {
    // Get the top-left position of the composable in the root layout
    val offset = layoutCoordinates.positionInRoot()
    // Get the size of the composable
    val size = layoutCoordinates.size

    // Create the Rect object using the absolute coordinates
    rectState.value = Rect(
        left   = offset.x,
        top    = offset.y,
        right  = offset.x + size.width,
        bottom = offset.y + size.height
    )
}
