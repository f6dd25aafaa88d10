/*
 * Forwards a TvBanner and its index to onBrandedBannerClicked. The parameter named fragment
 * shadows the property, hence this.fragment.
 */
package com.velrerel.homemodule.platform.view.home

import com.velrerel.basemodule.models.TvBanner

internal class BrandedBannerClickAction(private val fragment: NewHomeFragment) : Function2<TvBanner, Int, Unit> {
    override fun invoke(fragment: TvBanner, index: Int) {
        this.fragment.onBrandedBannerClicked(fragment, index)
    }
}
