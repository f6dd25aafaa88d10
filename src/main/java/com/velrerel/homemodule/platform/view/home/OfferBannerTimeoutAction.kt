/*
 * Forwards a NewOffersItem to the fragment's onOfferBannerTimeout as a one-argument callback.
 */
package com.velrerel.homemodule.platform.view.home

import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

internal class OfferBannerTimeoutAction(private val fragment: NewHomeFragment) : Function1<NewOffersItem, Unit> {
    override fun invoke(offer: NewOffersItem) {
        fragment.onOfferBannerTimeout(offer)
    }
}
