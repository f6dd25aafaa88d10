/*
 * Builds a ComponentActivity with Robolectric and shows filledTextButton in a ComposeView, then
 * drives it with synthetic touches. The enabled flag is Compose state, so assigning it recomposes
 * the button. After each change or tap, the main looper is idled so that layout, recomposition and
 * click callbacks finish before the counters are read. The test checks the height, then that a tap
 * counts as onClick, then that a tap on the disabled button counts only as onDisabledClick.
 */
package app.ui.buttons

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import app.res.DimenRes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's filled button in a ComposeView: sized from its resources, and a tap reaches its callbacks. */
@RunWith(RobolectricTestRunner::class)
class FilledTextButtonTest {

    @Test
    fun tapReachesOnClickAndADisabledTapReachesOnDisabledClick() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Read inside setContent, so assigning it later recomposes the button.
        var enabled by mutableStateOf(true)
        var clicks = 0
        var disabledClicks = 0
        val composeView = ComposeView(activity).apply {
            setContent {
                filledTextButton(
                    text = "Confirm",
                    onClick = { clicks++ },
                    onDisabledClick = { disabledClicks++ },
                    enabled = enabled,
                )
            }
        }
        // WRAP_CONTENT lets the view take the button's own height, which is then compared with the
        // dimension.
        activity.setContentView(
            composeView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )
        // Runs pending main-looper work so the first composition and layout are done before the
        // height is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The button's height is at least buttonMinHeight from res/values.
        assertEquals(activity.resources.getDimensionPixelSize(DimenRes.buttonMinHeight), composeView.height)

        tap(composeView)
        assertEquals(1, clicks)

        enabled = false
        // Lets the recomposition with enabled = false happen before the second tap.
        shadowOf(Looper.getMainLooper()).idle()
        tap(composeView)
        assertEquals(1, clicks)
        assertEquals(1, disabledClicks)
    }

    private fun tap(view: ComposeView) {
        // Centre of the view.
        val x = view.width / 2f
        val y = view.height / 2f
        val time = SystemClock.uptimeMillis()
        // A DOWN and an UP at the same point, 50 ms apart, form a tap; the last argument is the
        // meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Idling lets the click callbacks run before the caller checks the counters.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
