package com.velrerel.offermodule.core.domain.offers.flash

import kotlinx.coroutines.Job

interface FlashOffersUseCase {
    /**
     * Returns no Job, so callers cannot cancel this load.
     */
    fun getFlashOffers(page: Int, callback: Function1<*, Unit>)

    /**
     * The returned Job lets callers cancel the details request.
     */
    fun getFlashOfferDetails(
        offerId: Int,
        isPelteTia: Boolean,
        callback: Function1<*, Unit>
    ): Job


}
