package app.banner

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.Saver
import com.google.accompanist.pager.PagerState

/**
 * A state object that can be hoisted to control and observe the banner state.
 *
 * @param initialPage The index to which the banner should have scrolled by default.
 */

class BannerState(initialPage: Int) {

    var initialPage = initialPage
    /**
     * This must be assigned before currentPage or currentPageOffset is read, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageState: PagerState

    private val currentPageState = mutableIntStateOf(0)
    private var currentPageValue: Int
        get() = currentPageState.intValue
        set(value) {
            currentPageState.intValue = value
        }

    internal val currentPage: Int get() = pageState.currentPage
    internal val currentPageOffset: Float get() = pageState.currentPageOffset
    /**
     * This comes from setCurrentPage, not from the pager.
     */
    internal val showPageCount: Int get() = currentPageValue

    internal fun setCurrentPage(page: Int) {
        // Writing an equal value is skipped, so readers of the snapshot state are not notified.
        if (page != currentPageValue)
            currentPageValue = page
    }

    companion object {
        /**
         * Only initialPage survives a restore. pageState must be set again, and showPageCount
         * starts back at 0.
         */
        val Saver = Saver<BannerState, Int>(
            save = { it.initialPage },
            restore = {
                BannerState(initialPage = it)
            }
        )
    }
}
