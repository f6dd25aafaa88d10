/*
 * OkHttp application interceptor that rebuilds each outgoing request's headers through
 * ApiClient.buildHeaders and then passes the request down the chain. It reads only constructor
 * values and keeps no state between calls.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.nfconboarding

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the authentication headers on every request and, when both withTenant and
 * debugMode are set, adds the X-DOMAIN query parameter.
 */
class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val withTenant: Boolean,
    private val cacheTime: Long,
    private val debugMode: Boolean,
    private val prefs: AppPreferences,
    private val secure: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // headers() replaces the whole header set, so an original header survives only if
        // buildHeaders, which is given the request, adds it back.
        var builder = request
            .newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request, token, withTenant, cacheTime, debugMode, prefs, secure, tenantId,
                    domain
                )
            )
            .build()
        if (withTenant && debugMode) {
            val url =
                builder.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value)
                    .build()
            // Requests and URLs are immutable, so a new request is built around the extended URL.
            builder = builder.newBuilder().url(url).build()
        }
        return chain.proceed(builder)
    }
}
