/*
 * Declares two Retrofit POST calls that send a cart progress request and return the parsed
 * OfferCartProgress. Both share one URL, and Kotlin picks between them by the body's type. The
 * host fills the {base_url} placeholder and defaults to AppConfig.instance.domain, which is read
 * on each call.
 */
package com.velrerel.offermodule.core.data.remote.offerCartProgress

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.offermodule.core.data.models.offers.OfferBundlesCartProgressRequest
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgress
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgressRequest

interface OfferCartProgressApiInterface {
    /**
     * Because the whole URL is a template, the host and the user-type segment are both substituted
     * per request rather than fixed by the client's base URL.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/V3/sales-orders/invoices/offer-progress")
    suspend fun getOfferCartProgress(
        @Path("user-type") userType: String,
        @Body offerCartProgress: OfferCartProgressRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
    ): OfferCartProgress

    /**
     * This is the same endpoint as above, but the body is the bundles request, so the serialized
     * body has a different shape while the response type stays the same.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/V3/sales-orders/invoices/offer-progress")
    suspend fun getOfferCartProgress(
        @Path("user-type") userType: String,
        @Body offerCartProgress: OfferBundlesCartProgressRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
    ): OfferCartProgress
}
