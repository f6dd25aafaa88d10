/*
 * Wraps the fragment's logViewTvBannerEvent as a no-argument callback.
 */
package com.velrerel.homemodule.platform.view.home

internal class LogTvBannerViewAction(private val fragment: NewHomeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.logViewTvBannerEvent()
    }
}
