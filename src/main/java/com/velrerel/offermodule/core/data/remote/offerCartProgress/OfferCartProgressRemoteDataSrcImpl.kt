/*
 * Forwards each cart progress request unchanged to the Retrofit interface and returns its result
 * as is. Errors thrown by the call reach the caller directly, with no wrapping. baseUrl is never
 * passed, so every request uses the default host.
 */
package com.velrerel.offermodule.core.data.remote.offerCartProgress

import com.velrerel.offermodule.core.data.models.offers.OfferBundlesCartProgressRequest
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgress
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgressRequest

class OfferCartProgressRemoteDataSrcImpl (
    private val apiInterface: OfferCartProgressApiInterface,
) : OfferCartProgressRemoteDataSrc {
    override suspend fun getOfferCartProgress(
        offerCartProgressRequest: OfferCartProgressRequest,
        userType: String
    ): OfferCartProgress {
        // Named arguments let the call list differ from the declared order, userType then body
        // then baseUrl. Leaving out baseUrl falls back to the configured domain.
        return apiInterface.getOfferCartProgress(
            offerCartProgress = offerCartProgressRequest,
            userType = userType
        )

    }

    override suspend fun getOfferCartProgress(
        offerCartProgressRequest: OfferBundlesCartProgressRequest,
        userType: String
    ): OfferCartProgress {
        // The argument's static type is OfferBundlesCartProgressRequest, so this call binds to the
        // bundles overload of the API method.
        return apiInterface.getOfferCartProgress(
            offerCartProgress = offerCartProgressRequest,
            userType = userType
        )
    }
}
