package com.velrerel.basemodule.composeui.bannerslider

import androidx.compose.runtime.Stable

/**
 * Presents the current presentation status of a Pager
 */
@Stable
interface BannerScope {
    val currentPage: Int
    val currentPageOffset: Float
    val initialPage: Int
    /**
     * Implementations are marked Stable, so Compose may skip recomposition when these values have
     * not changed.
     */
    val showPageCount: Int
}
