/*
 * Contract for video banners in a fragment: navigate given the tapped banner and the full banner
 * list, and log a named event with its source and an optional bundle.
 */
package com.velrerel.talabatbase.platform.videobannernavigation

import android.os.Bundle
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.VideoBanner

interface VideoBannerNavigationDelegate {
    fun handleBannerNavigation(fragment: BaseFragment<*, *>, videoBanner: VideoBanner, allVideos: List<VideoBanner>)
    fun logBannerEvent(
        fragment: BaseFragment<*, *>,
        videoBannerItem: VideoBanner,
        eventName: String,
        source: String,
        optionalBundle: Bundle? = null
    )
}
