/*
 * Rewrites each outgoing request before sending it on. Its headers are replaced with the set
 * ApiClient.buildHeaders returns for the constructor values. If requiresAuth and useDomainHeader
 * are both true, apiDomain.domain is also added to the URL. Options are fixed at construction, so
 * one instance sends the same timestamp and language with every request.
 */
package com.velrerel.superapp.view

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AuthHeaderInterceptor5(
    private val token: HeaderAuthenticationToken,
    private val requiresAuth: Boolean,
    private val timestamp: Long,
    private val useDomainHeader: Boolean,
    private val appPreferences: AppPreferences,
    private val includeDeviceId: Boolean,
    private val language: String,
    private val apiDomain: ApiDomain
): Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val current = chain.request()
        var requestBuilder = current.newBuilder()

        // headers() replaces the full header set, so only headers present in buildHeaders' result
        // reach the server.
        requestBuilder.headers(ApiClient.buildHeaders(current, token,  requiresAuth, timestamp, useDomainHeader, appPreferences, includeDeviceId, language, apiDomain))

        var finalRequest = OkHttp3Instrumentation.build(requestBuilder)

        // The domain is also sent as a query parameter
        if (requiresAuth && useDomainHeader) {
            // Appending means /items?page=2 ends as /items?page=2&X-DOMAIN=<domain>, and a URL
            // that already had X-DOMAIN would carry it twice.
            val finalUrl = finalRequest.url.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domain)
                .build()

            finalRequest = OkHttp3Instrumentation.build(finalRequest.newBuilder()
                .url(finalUrl))
        }

        return chain.proceed(finalRequest)
    }
}
