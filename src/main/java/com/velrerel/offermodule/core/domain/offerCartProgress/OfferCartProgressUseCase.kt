package com.velrerel.offermodule.core.domain.offerCartProgress

import com.velrerel.offermodule.core.data.models.offers.OfferBundlesCartProgressRequest
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgressRequest

interface OfferCartProgressUseCase {
    /**
     * The callback has a star-projected input, so the result type is not fixed by this signature.
     */
    fun getOfferCartProgress(
        offerCartProgressRequest: OfferCartProgressRequest,
        callback: Function1<*, Unit>
    )

    fun getOfferCartProgress(
        offerCartProgressRequest: OfferBundlesCartProgressRequest,
        callback: Function1<*, Unit>
    )
}
