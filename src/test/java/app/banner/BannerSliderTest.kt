package app.banner

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The banner slider in a ComposeView: auto-scroll steps through the pages every 3 s. */
@RunWith(RobolectricTestRunner::class)
class BannerSliderTest {

    @Test
    fun autoScrollGoesOnAfterWrappingToTheFirstPage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val state = BannerState(1)
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                BannerSlider(pageCount = 2, autoScroll = true, state = state) { Box(Modifier.fillMaxSize()) }
            }
        })
        // Started on the last page, it wraps to page 0 and then goes on to page 1.
        assertTrue(settlesOn(state, 0))
        assertTrue(settlesOn(state, 1))
    }

    /** Runs the app (the step's delay is real time) until the pager rests on [page], at most 8 s. */
    private fun settlesOn(state: BannerState, page: Int): Boolean {
        val end = System.currentTimeMillis() + 8_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (state.pageState.currentPage == page && !state.pageState.isScrollInProgress) return true
            Thread.sleep(16)
        }
        return false
    }
}
