/*
 * Sets out the cart progress contract for callers above the data layer. Unlike the data source,
 * these methods take no userType, so implementations must supply it themselves.
 */
package com.velrerel.offermodule.core.data.repo.offerCartProgress

import com.velrerel.offermodule.core.data.models.offers.OfferBundlesCartProgressRequest
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgress
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgressRequest

interface OfferCartProgressRepository {
    suspend fun getOfferCartProgress(offerCartProgressRequest: OfferCartProgressRequest): OfferCartProgress
    suspend fun getOfferCartProgress(offerCartProgressRequest: OfferBundlesCartProgressRequest): OfferCartProgress
}
