/*
 * Rewrites each outgoing request and proceeds with it: ApiClient.buildHeaders supplies the full
 * header set from the constructor's values, and the URL gains X-DOMAIN set to apiDomain.domain
 * when withAuth and forDomain are both true.
 */
package com.velrerel.superapp.view

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class HeaderAuthDomainInterceptor(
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
        // All original headers are dropped here; what reaches the server is only what buildHeaders
        // returns for this request.
        var newRequest = request.newBuilder()
            .headers(ApiClient.buildHeaders(request, token, withAuth, timestamp, forDomain, prefs, secure, deviceId, apiDomain))
            .build()

        if (withAuth && forDomain) {
            // The query parameter is added on top of the rebuilt request, so a request carries
            // both the headers and X-DOMAIN when both flags are true.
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
