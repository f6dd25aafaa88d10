/*
 * Rewrites each outgoing request before passing it on: ApiClient.buildHeaders replaces all of its
 * headers, and only when useDomainHeader and addDomainQuery both hold is an X-DOMAIN query
 * parameter from apiDomain appended. No mutable state is kept between calls.
 */
package com.velrerel.superapp.view

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class DomainHeaderInterceptor2(
    private val tokenHeader: HeaderAuthenticationToken,
    private val useDomainHeader: Boolean,
    private val requestTime: Long,
    private val addDomainQuery: Boolean,
    private val appPreferences: AppPreferences,
    private val isStaging: Boolean,
    private val locale: String,
    private val apiDomain: ApiDomain
) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Request.Builder.headers drops every header already set and keeps only what buildHeaders
        // returns; buildHeaders is handed the untouched original request from the chain.
        val request = chain.request()
            .newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    chain.request(),
                    tokenHeader,
                    useDomainHeader,
                    requestTime,
                    addDomainQuery,
                    appPreferences,
                    isStaging,
                    locale,
                    apiDomain
                )
            )
            .build()
        // addQueryParameter appends, so a URL that already carries X-DOMAIN ends up with two; with
        // either flag false the URL is left as it was.
        val requestWithDomain = if (useDomainHeader && addDomainQuery) {
            request.newBuilder()
                .url(
                    request.url
                        .newBuilder()
                        .addQueryParameter("X-DOMAIN", apiDomain.domain())
                        .build()
                ).build()
        } else request
        return chain.proceed(requestWithDomain)
    }

}
