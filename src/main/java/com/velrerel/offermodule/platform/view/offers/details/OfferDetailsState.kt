/*
 * Defines the only state of the offer details screen: a success result holding the flash offer, an
 * optional unique rule, general rule limits and optional cart progress.
 */
package com.velrerel.offermodule.platform.view.offers.details

import com.velrerel.offermodule.core.data.models.offers.FlashOfferV2
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgress
import elvoro.OfferRule2
import elvoro.RuleLimit

sealed class OfferDetailsState {
    data class OfferDetailsSuccess(
        val offer: FlashOfferV2,
        val uniqueOfferRule: OfferRule2?,
        val generalElvoRo: List<RuleLimit>,
        val offerCartProgress: OfferCartProgress? = null
    ) :OfferDetailsState()
}
