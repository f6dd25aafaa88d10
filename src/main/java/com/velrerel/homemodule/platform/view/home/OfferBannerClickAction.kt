/*
 * Forwards a NewOffersItem and its index to onOfferBannerItemClicked. The parameter named fragment
 * shadows the property, hence this.fragment.
 */
package com.velrerel.homemodule.platform.view.home

import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

internal class OfferBannerClickAction(private val fragment: NewHomeFragment) : Function2<NewOffersItem, Int, Unit> {
    override fun invoke(fragment: NewOffersItem, index: Int) {
        this.fragment.onOfferBannerItemClicked(fragment, index)
    }
}
