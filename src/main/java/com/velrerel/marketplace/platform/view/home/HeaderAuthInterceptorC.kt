/*
 * Rewrites every request passing down the OkHttp chain by swapping its headers for those built by
 * ApiClient.buildHeaders from constructor values, and appends an X-DOMAIN query parameter with
 * apiDomain.domain when authEnabled and domainEnabled are both set.
 */
package com.velrerel.marketplace.platform.view.home

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The values are captured once, so each request this instance handles carries the same timestamp.
 */
class HeaderAuthInterceptorC(
    private val token: HeaderAuthenticationToken?,
    private val authEnabled: Boolean,
    private val timestamp: Long,
    private val domainEnabled: Boolean,
    private val prefs: AppPreferences,
    private val sendLocale: Boolean,
    private val locale: String,
    private val apiDomain: ApiDomain,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Get the request from the chain.
        var request = chain.request()

        // headers() discards the request's current header set in favour of the built one, and
        // token!! throws NullPointerException when token is null.
        request = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request,
                    token!!,
                    authEnabled,
                    timestamp,
                    domainEnabled,
                    prefs,
                    sendLocale,
                    locale,
                    apiDomain,
                )
            )
            .build()

        if (authEnabled && domainEnabled) {
            // The parameter is appended rather than set, so a URL ending in ?page=2 ends in
            // ?page=2&X-DOMAIN= plus the domain, and a repeated X-DOMAIN would appear twice.
            request =
                request.newBuilder().url(
                    request.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain)
                        .build()
                ).build()
        }

        // Proceed with the new request.
        return chain.proceed(request)
    }
}
