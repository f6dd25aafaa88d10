package app.banner

import androidx.compose.runtime.MutableIntState
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.delay

internal suspend fun AutoScroll(pagerState: PagerState, counter: MutableIntState) {
    delay(3000L)
    // Wraps from the last page back to page 0.
    val targetPage = (pagerState.currentPage + 1).mod(pagerState.pageCount)
    pagerState.animateScrollToPage(targetPage)
    // Counting the step restarts the effect for the next step, also after a wrap to page 0.
    counter.intValue++
}
