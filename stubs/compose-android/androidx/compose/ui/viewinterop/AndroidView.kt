// Stand-in for androidx.compose.ui:ui (Android AAR): AndroidView, an Android view shown inside a
// composition. The view is made by the factory, added as a child of the hosting AbstractComposeView,
// measured with the constraints of its place in the layout and laid out at that place; update runs
// again whenever state that it read changes.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Constraints

val NoOpUpdate: View.() -> Unit = {}

@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    update: (T) -> Unit = NoOpUpdate,
) {
    val context = LocalContext.current
    val host = LocalView.current as AbstractComposeView
    val view = remember { factory(context) }
    val observer = remember { SnapshotStateObserver { command -> host.post(command) } }
    val remeasure = remember { mutableIntStateOf(0) }
    DisposableEffect(view) {
        host.addView(view)
        observer.start()
        onDispose {
            observer.stop()
            observer.clear()
            host.interopBounds.remove(view)
            host.removeView(view)
        }
    }
    SideEffect {
        // A view that asks for layout after its update is measured again in the composition.
        fun runUpdate() {
            observer.observeReads(view, { runUpdate() }) { update(view) }
            if (view.isLayoutRequested) remeasure.intValue++
        }
        runUpdate()
    }
    Layout(
        modifier = modifier.onGloballyPositioned { coordinates ->
            val bounds = coordinates.boundsInRoot()
            val rect = android.graphics.Rect(
                bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt(),
            )
            if (host.interopBounds[view] != rect) {
                host.interopBounds[view] = rect
                host.layoutInteropViews()
                host.invalidate()
            }
        },
    ) { _, constraints ->
        remeasure.intValue
        view.measure(measureSpec(constraints.minWidth, constraints.maxWidth, constraints.hasBoundedWidth),
            measureSpec(constraints.minHeight, constraints.maxHeight, constraints.hasBoundedHeight))
        val width = view.measuredWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = view.measuredHeight.coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {}
    }
}

private fun measureSpec(min: Int, max: Int, bounded: Boolean): Int = when {
    min == max -> View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY)
    bounded && max != Constraints.Infinity -> View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST)
    else -> View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
}
