/*
 * Forwards each BannerScope property to a BannerState on every read; currentPage and
 * currentPageOffset throw until that state's lateinit pageState is assigned.
 */
package app.banner

import com.velrerel.basemodule.composeui.bannerslider.BannerScope

internal class PagerBannerScope(
    private val state: BannerState
) : BannerScope {
    override val currentPage: Int
        get() = state.currentPage
    override val currentPageOffset: Float
        get() = state.currentPageOffset
    override val initialPage: Int
        get() = state.initialPage
    override val showPageCount: Int
        get() = state.showPageCount
}
