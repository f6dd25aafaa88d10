/*
 * Contract for TV banners shown in a fragment: navigate for a tapped banner under an instance key,
 * log a named event with its source, optional bundle and rank, and derive a banner's instance id.
 */
package com.velrerel.talabatbase.platform.tvbannernavigation

import android.os.Bundle
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.TvBanner

interface TVBannerNavigationDelegate {
    fun handleBannerNavigation(fragment: BaseFragment<*, *>, instanceKey: String, tvBannerItem: TvBanner)
    fun logBannerEvent(
        fragment: BaseFragment<*, *>,
        tvBannerItem: TvBanner,
        eventName: String,
        source: String,
        optionalBundle: Bundle? = null,
        rank: Int? = null
    )
    fun getTvBannerInstanceId(tvBannerItem: TvBanner): String
}
