/*
 * OkHttp interceptor that rewrites each outgoing FAQ request before passing it down the chain. It
 * replaces the whole header set with the one ApiClient.buildHeaders builds from the incoming
 * request and the constructor settings. Only when both useAuth and apisCacheEnabled are true does
 * it also append an X-DOMAIN query parameter taken from apiDomain. It keeps no mutable state
 * between calls.
 */
package com.velrerel.helpmodule.platform.view.suggestions

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

internal class FaqsAuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val useAuth: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val cacheBypass: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // headers() replaces rather than merges, so a header set by the caller survives only if
        // buildHeaders puts it back; the headers are built before X-DOMAIN is added, so
        // buildHeaders never sees that parameter.
        request = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request, token, useAuth, cacheTime, apisCacheEnabled, prefs,
                    cacheBypass, tenantId, apiDomain
                )
            )
            .build()

        if (useAuth && apisCacheEnabled) {
            val newUrl =
                request.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.getDomain())
                    .build()

            request = request.newBuilder()
                .url(newUrl)
                .build()
        }

        return chain.proceed(request)
    }
}
