/*
 * Remembers one OffsetState per call site and shifts a composable sideways by its offset as a
 * graphics-layer translation, leaving measured layout untouched.
 */
package app.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer

/**
 * No remember keys, so anchor or side values passed on later recompositions are ignored.
 */
@Composable
fun rememberOffsetState(
    anchor: OffsetState.Anchor = OffsetState.Anchor.Default,
    side: OffsetState.Side = OffsetState.Side.LEFT
) = remember { OffsetState(anchor, side) }

fun Modifier.offsetModifier(state: OffsetState): Modifier = graphicsLayer {
    applyOffset(state, this)
}

private fun applyOffset(
    state: OffsetState,
    scope: GraphicsLayerScope
) {
    scope.translationX = state.offset.value.toFloat()
}
