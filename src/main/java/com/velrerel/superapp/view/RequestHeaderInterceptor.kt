/*
 * Rebuilds each request before proceeding: headers come entirely from ApiClient.buildHeaders using
 * fixed constructor values, and X-DOMAIN is appended as a query parameter when withAuth and
 * forDomain are both true.
 */
package com.velrerel.superapp.view

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class RequestHeaderInterceptor(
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
        // Any header set by the caller or by earlier interceptors is replaced, not merged.
        var newRequest = request.newBuilder()
            .headers(ApiClient.buildHeaders(request, token, withAuth, timestamp, forDomain, prefs, secure, deviceId, apiDomain))
            .build()

        if (withAuth && forDomain) {
            // addQueryParameter adds a new entry even if X-DOMAIN is already present, so repeated
            // passes stack duplicates.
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
