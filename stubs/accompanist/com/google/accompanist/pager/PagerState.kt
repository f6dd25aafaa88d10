// Stand-in for com.google.accompanist:accompanist-pager (Android AAR): PagerState, handing on to
// Compose foundation's pager state; HorizontalPager and VerticalPager set its page count.
package com.google.accompanist.pager

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

@RequiresOptIn(message = "Accompanist Pager is experimental.")
annotation class ExperimentalPagerApi

@Stable
class PagerState(currentPage: Int = 0) {
    private val count = mutableIntStateOf(0)

    internal val state = androidx.compose.foundation.pager.PagerState(currentPage = currentPage) { count.intValue }

    internal fun setPageCount(pageCount: Int) {
        count.intValue = pageCount
    }

    val pageCount: Int get() = count.intValue
    val currentPage: Int get() = state.currentPage
    val currentPageOffset: Float get() = state.currentPageOffsetFraction
    val targetPage: Int get() = state.targetPage
    val isScrollInProgress: Boolean get() = state.isScrollInProgress
    val interactionSource: InteractionSource get() = state.interactionSource

    /**
     * Page offsets go unchanged to Compose foundation's pager, which throws for offsets outside
     * -0.5 to 0.5, unlike Accompanist, which takes 0 to 1.
     */
    suspend fun animateScrollToPage(page: Int, pageOffset: Float = 0f) =
        state.animateScrollToPage(page, pageOffset)

    suspend fun scrollToPage(page: Int, pageOffset: Float = 0f) = state.scrollToPage(page, pageOffset)

    companion object {
        val Saver: Saver<PagerState, *> = Saver(save = { it.currentPage }, restore = { PagerState(it) })
    }
}

@Composable
fun rememberPagerState(initialPage: Int = 0): PagerState =
    rememberSaveable(saver = PagerState.Saver) { PagerState(initialPage) }
