/*
 * Shows a row of banner pages that can loop without end and advance on their own. BannerSlider
 * builds a pager from the caller's BannerState and writes the pager state back into it. It passes
 * content a PagerBannerScope and a page index. In loop mode that index is mapped from the huge
 * virtual page range back to 0 until pageCount with floorMod. Auto-scroll runs only while no drag
 * is in progress. rememberBannerState keeps the state through rememberSaveable with
 * BannerState.Saver.
 */
package app.banner

import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.rememberPagerState
import com.velrerel.basemodule.composeui.bannerslider.BannerScope
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
public fun BannerSlider(
    modifier: Modifier = Modifier,
    pageCount: Int,
    infiniteLoop: Boolean = false,
    autoScroll: Boolean = false,
    orientation: PagerOrientation = PagerOrientation.Horizontal,
    contentPadding: PaddingValues = PaddingValues(horizontal = 0.dp),
    itemSpacing: Dp = 0.dp,
    reverseLayout: Boolean = false,
    state: BannerState = rememberBannerState(0),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    content: @Composable BannerScope.(page: Int) -> Unit
) {
    // An infinite loop starts in the middle so it can be scrolled both ways.
    val initialPageIndex: Int =
        if (infiniteLoop) Int.MAX_VALUE / 2 else state.initialPage
    val pagerState = rememberPagerState(initialPage = initialPageIndex)
    // In loop mode the pager gets Int.MAX_VALUE virtual pages, starting from the middle, so
    // neither end is reached in practice.
    val pagerPageCount = if (infiniteLoop) Integer.MAX_VALUE else pageCount
    // This block writes the pager state into the caller's BannerState as a side effect. It runs
    // again only when pageCount, state or the start index changes.
    val bannerScope = remember(
        key1 = pageCount,
        key2 = state,
        key3 = initialPageIndex
    ) {
        state.pageState = pagerState
        state.setCurrentPage(pageCount)
        state.initialPage = initialPageIndex
        PagerBannerScope(state)
    }

    // The lambda is remembered so LaunchedEffect keeps one block. The effect restarts only when
    // infiniteLoop changes, and then jumps the pager back to the start index.
    val launchedEffectBlock: suspend CoroutineScope.() -> Unit =
        remember(
            key1 = pagerState,
            key2 = initialPageIndex
        ) { { pagerState.scrollToPage(initialPageIndex) } }
    LaunchedEffect(
        key1 = infiniteLoop,
        block = launchedEffectBlock
    )


    // While a drag is in progress the auto-scroll effect leaves composition and is cancelled. On
    // release a new effect starts, with a fresh delay.
    val isDragged = pagerState.interactionSource.collectIsDraggedAsState()
    if (autoScroll && !isDragged.value) {
        // AutoScroll takes the next page modulo pageCount, and Int.mod throws on zero, so an empty
        // pager must not start it.
        if (pagerState.pageCount > 0) {
            // Each finished auto-scroll counts one step in this counter, and the effect below is
            // keyed on it, so each step restarts the effect and schedules the next one.
            val counter = remember { mutableIntStateOf(0) }
            val autoScrollBlock: suspend CoroutineScope.() -> Unit =
                remember(
                    key1 = pagerState
                ) {
                    {
                        launch {
                            AutoScroll(
                                pagerState = pagerState,
                                counter = counter
                            )
                        }
                    }
                }
            LaunchedEffect(
                key1 = counter.intValue,
                block = autoScrollBlock
            )
        }
    }

    when (orientation) {
        PagerOrientation.Horizontal -> {
            // With 3 banners, the page just before initialPageIndex gives -1 floorMod 3 = 2, so
            // scrolling back from the start shows the last banner.
            val pager: @Composable PagerScope.(page: Int) -> Unit = { page ->
                val realIndex =
                    if (infiniteLoop) (page - initialPageIndex).floorMod(pageCount) else page
                content.invoke(
                    bannerScope,
                    realIndex
                )
            }
            HorizontalPager(
                pagerPageCount,
                modifier,
                pagerState,
                reverseLayout,
                itemSpacing,
                contentPadding,
                verticalAlignment,
                content = pager
            )
        }
    }
}

internal fun BannerScope.pageOffset(page: Int) =
    (abs(currentPage - initialPage - page) % showPageCount) + currentPageOffset

/**
 * Unlike %, the result takes the divisor's sign: -1 floorMod 3 = -1 - (-1)*3 = 2. A zero divisor
 * returns the value unchanged.
 */
internal infix fun Int.floorMod(other: Int): Int = when (other) {
    0 -> this
    else -> this - floorDiv(other) * other
}

/**
 * The initialPage argument only counts when the state is first created. A restored state keeps its
 * saved values.
 */
@Composable
public fun rememberBannerState(initialPage: Int = 0): BannerState =
    rememberSaveable(saver = BannerState.Saver) {
        BannerState(initialPage)
    }
