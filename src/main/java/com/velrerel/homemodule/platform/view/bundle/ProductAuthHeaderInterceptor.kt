/*
 * Rebuilds every outgoing request's headers with ApiClient.buildHeaders from the values passed in,
 * then lets the request proceed. When auth and API caching are both on, the URL also gets an
 * X-DOMAIN query parameter first.
 */
package com.velrerel.homemodule.platform.view.bundle

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class ProductAuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken?,
    private val authEnabled: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val prefs: AppPreferences?,
    private val forceRefresh: Boolean,
    private val extraHeader: String,
    private val domain: ApiDomain,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = ApiClient.buildHeaders(
            oldRequest = request,
            token = token,
            authEnabled = authEnabled,
            cacheTime = cacheTime,
            apisCacheEnabled = apisCacheEnabled,
            prefs = prefs,
            forceRefresh = forceRefresh,
            extraHeader = extraHeader,
            domain = domain
        )

        // Request.Builder.headers() swaps in the complete set from buildHeaders, so headers that
        // buildHeaders leaves out are lost.
        var requestBuilder = request.newBuilder().headers(headers).build()

        // cached responses are kept apart per domain through a query parameter
        if (authEnabled && apisCacheEnabled) {
            // For example, /product?id=3 turns into /product?id=3&X-DOMAIN=<domain.value()>.
            // addQueryParameter appends, so an existing X-DOMAIN is not replaced.
            val url = requestBuilder.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value()).build()
            requestBuilder = requestBuilder.newBuilder().url(url).build()
        }

        return chain.proceed(requestBuilder)

    }
}
