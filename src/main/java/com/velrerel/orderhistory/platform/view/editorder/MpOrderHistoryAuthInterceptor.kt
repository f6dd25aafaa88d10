/*
 * Prepares each mp order history request. The headers are replaced with ApiClient.buildHeaders
 * output for the token provider and flags given at construction, and the request goes on through
 * chain.proceed.
 */
package com.velrerel.orderhistory.platform.view.editorder

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class MpOrderHistoryAuthInterceptor(
    private val token: HeaderAuthenticationToken, private val authEnabled: Boolean,
    private val cacheTime: Long, private val cacheEnabled: Boolean, private val prefs: AppPreferences,
    private val debug: Boolean, private val extraHeader: String, private val apiDomain: ApiDomain
) : Interceptor {
    override
    fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val modifiedHeaders =
            ApiClient
                .buildHeaders(original, token, authEnabled, cacheTime, cacheEnabled, prefs, debug, extraHeader, apiDomain)

        var request =
            original.newBuilder()
                .headers(modifiedHeaders)
                .build()

        // The URL changes only when authEnabled and cacheEnabled are both true. The factory passes
        // authEnabled false, so mp requests keep their URL there. When enabled, X-DOMAIN is added
        // after any existing parameters, such as ?page=2&X-DOMAIN= followed by the domain.
        if (authEnabled && cacheEnabled) {
            val originalHttpUrl = request.url
            val url = originalHttpUrl.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.getDomain()).build()

            val requestBuilder = request.newBuilder().url(url)
            request = requestBuilder.build()
        }

        return chain.proceed(request)
    }
}
