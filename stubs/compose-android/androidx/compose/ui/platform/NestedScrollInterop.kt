// Stand-in for androidx.compose.ui:ui (Android AAR): rememberNestedScrollInteropConnection, which
// passes the composable's nested scrolling on to the hosting view's nested-scrolling parent (a
// CoordinatorLayout or a bottom sheet), as View.dispatchNestedPreScroll and dispatchNestedScroll do.
package androidx.compose.ui.platform

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.roundToInt

@Composable
fun rememberNestedScrollInteropConnection(hostView: View = LocalView.current): NestedScrollConnection =
    remember(hostView) { NestedScrollInteropConnection(hostView) }

private class NestedScrollInteropConnection(private val view: View) : NestedScrollConnection {
    private val consumed = IntArray(2)

    init {
        view.isNestedScrollingEnabled = true
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (!view.startNestedScroll(View.SCROLL_AXIS_VERTICAL or View.SCROLL_AXIS_HORIZONTAL)) return Offset.Zero
        consumed.fill(0)
        // Android scrolls content by the opposite of the finger's movement.
        view.dispatchNestedPreScroll(-available.x.roundToInt(), -available.y.roundToInt(), consumed, null)
        return Offset(-consumed[0].toFloat(), -consumed[1].toFloat())
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (!view.isNestedScrollingEnabled) return Offset.Zero
        view.dispatchNestedScroll(
            -consumed.x.roundToInt(), -consumed.y.roundToInt(),
            -available.x.roundToInt(), -available.y.roundToInt(), null,
        )
        view.stopNestedScroll()
        return Offset.Zero
    }
}
