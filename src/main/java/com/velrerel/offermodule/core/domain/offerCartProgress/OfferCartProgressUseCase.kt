/*
 * Exposes cart progress fetching as non-suspending calls. The outcome is delivered to the callback
 * as a CoroutinesHelpers value rather than returned.
 */
package com.velrerel.offermodule.core.domain.offerCartProgress

import app.result2.CoroutinesHelpers
import com.velrerel.offermodule.core.data.models.offers.OfferBundlesCartProgressRequest
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgressRequest

interface OfferCartProgressUseCase {
    fun getOfferCartProgress(
        offerCartProgressRequest: OfferCartProgressRequest,
        callback: (CoroutinesHelpers) -> Unit
    )

    fun getOfferCartProgress(
        offerCartProgressRequest: OfferBundlesCartProgressRequest,
        callback: (CoroutinesHelpers) -> Unit
    )
}
