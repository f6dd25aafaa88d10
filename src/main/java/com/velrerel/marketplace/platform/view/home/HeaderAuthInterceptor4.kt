/*
 * Replaces each request's headers with those from ApiClient.buildHeaders, then, if useAuth and
 * useDomain are both set, appends the apiDomain domain as the X-DOMAIN query parameter before
 * proceeding.
 */
package com.velrerel.marketplace.platform.view.home

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class HeaderAuthInterceptor4(
    val token: HeaderAuthenticationToken,
    val useAuth: Boolean,
    val timestamp: Long,
    val useDomain: Boolean,
    val appPreferences: AppPreferences,
    val useCache: Boolean,
    val extraHeader: String,
    val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The original header set is dropped here; buildHeaders receives the request, so any
        // header kept must come back through its result.
        request = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request, token, useAuth, timestamp, useDomain, appPreferences, useCache, extraHeader, apiDomain
                )
            ).build()
        var url = request.url
        if (useAuth && useDomain) {
            // Appending means a request that already has X-DOMAIN leaves with two such parameters.
            url = url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain).build()
            request = request.newBuilder().url(url).build()
        }
        return chain.proceed(request)
    }
}
