package com.velrerel.homemodule.platform.view.home

import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

/**
 * Forwards the offer whose timer ended to the fragment unchanged.
 */
internal class OfferBannerTimeoutAction(private val fragment: NewHomeFragment) : Function1<NewOffersItem, Unit> {
    override fun invoke(p1: NewOffersItem) {
        fragment.onOfferBannerTimeout(p1)
    }
}
