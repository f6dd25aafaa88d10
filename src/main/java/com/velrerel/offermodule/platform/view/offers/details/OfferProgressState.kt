package com.velrerel.offermodule.platform.view.offers.details

import com.velrerel.talabatbase.core.models.CartProgress

/**
 * Events emitted to [OfferProgressFragment] over [OfferDetailsViewModel.offerProgressLiveData].
 */
sealed class OfferProgressState {

    /** Progress inputs used to decide threshold vs. remaining display and the percentage. */
    data class OfferProgress(
        val minimumGmv: Double,
        val minimumSkus: Int,
        val cartProgress: CartProgress,
        val isBundle: Boolean,
        val formCartUpdate: Boolean
    ) : OfferProgressState()

    /** Cart totals (total value and item count). */
    data class ShowCart(
        val totalCart: Double,
        val totalItems: Int
    ) : OfferProgressState()
}
