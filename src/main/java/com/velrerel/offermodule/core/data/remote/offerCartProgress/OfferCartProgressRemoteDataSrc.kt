/*
 * Gives the data layer a contract for fetching cart progress. Callers pass the request and user
 * type but never the host.
 */
package com.velrerel.offermodule.core.data.remote.offerCartProgress

import com.velrerel.offermodule.core.data.models.offers.OfferBundlesCartProgressRequest
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgress
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgressRequest

interface OfferCartProgressRemoteDataSrc{
    suspend fun getOfferCartProgress(
        offerCartProgressRequest: OfferCartProgressRequest,
        userType: String
    ): OfferCartProgress

    /**
     * This is the bundles overload, and it differs only in the request type.
     */
    suspend fun getOfferCartProgress(
        offerCartProgressRequest: OfferBundlesCartProgressRequest,
        userType: String
    ): OfferCartProgress
}
