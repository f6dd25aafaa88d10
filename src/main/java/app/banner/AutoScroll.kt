package app.banner

import androidx.compose.runtime.MutableIntState
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.delay

internal suspend fun AutoScroll(pagerState: PagerState, counter: MutableIntState) {
    delay(3000L)
    // Wraps from the last page back to page 0.
    val targetPage = (pagerState.currentPage + 1).mod(pagerState.pageCount)
    pagerState.animateScrollToPage(targetPage)
    // Writing the counter restarts the effect for the next step.
    counter.intValue = targetPage
}
