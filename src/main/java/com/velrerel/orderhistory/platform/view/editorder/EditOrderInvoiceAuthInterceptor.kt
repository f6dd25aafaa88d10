/*
 * Prepares every invoice request for the edit order screen. It swaps the request's headers for
 * those built by ApiClient.buildHeaders from the constructor settings, then passes the request on
 * with chain.proceed.
 */
package com.velrerel.orderhistory.platform.view.editorder

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class EditOrderInvoiceAuthInterceptor(
    private val token: HeaderAuthenticationToken, private val authEnabled: Boolean,
    private val cacheTime: Long, private val cacheEnabled: Boolean, private val prefs: AppPreferences,
    private val debug: Boolean, private val extraHeader: String, private val apiDomain: ApiDomain
) : Interceptor {
    override
    fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val modifiedHeaders =
            ApiClient.buildHeaders(original, token, authEnabled, cacheTime, cacheEnabled, prefs, debug, extraHeader, apiDomain)

        var request =
            original.newBuilder()
                .headers(modifiedHeaders)
                .build()

        // Both flags must be true before the URL changes. The factory builds this interceptor with
        // authEnabled false, so there only the headers change. With both flags on, X-DOMAIN is
        // added after any existing query parameters.
        if (authEnabled && cacheEnabled) {
            val originalHttpUrl = request.url
            val url = originalHttpUrl.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.getDomain()).build()

            val requestBuilder = request.newBuilder().url(url)
            request = requestBuilder.build()
        }

        return chain.proceed(request)
    }
}
