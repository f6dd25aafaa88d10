/*
 * Forwards each request after swapping in headers from ApiClient.buildHeaders and, when withAuth
 * and forDomain both hold, appending an X-DOMAIN query parameter taken from apiDomain.domain.
 */
package com.velrerel.superapp.view

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class HeaderDomainAuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val withAuth: Boolean,
    private val timestamp: Long,
    private val forDomain: Boolean,
    private val prefs: AppPreferences,
    private val secure: Boolean,
    private val deviceId: String,
    private val apiDomain: ApiDomain,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // headers() discards the request's own headers, so only the set buildHeaders returns is
        // sent on.
        var newRequest = request.newBuilder()
            .headers(ApiClient.buildHeaders(request, token, withAuth, timestamp, forDomain, prefs, secure, deviceId, apiDomain))
            .build()

        if (withAuth && forDomain) {
            // Example: with both flags true, a request to /items becomes /items?X-DOMAIN= followed
            // by apiDomain.domain; an existing X-DOMAIN is not removed.
            val httpUrl = newRequest.url
                .newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domain)
                .build()
            newRequest = newRequest.newBuilder()
                .url(httpUrl)
                .build()
        }
        return chain.proceed(newRequest)
    }
}
