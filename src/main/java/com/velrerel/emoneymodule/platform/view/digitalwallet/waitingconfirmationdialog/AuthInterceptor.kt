/*
 * Rebuilds the headers of every outgoing request through ApiClient.buildHeaders, using the token,
 * domain, cache and preference settings captured at construction, and then passes the request on
 * down the chain. When both domainEnabled and cacheEnabled are true, it also appends an X-DOMAIN
 * query parameter holding apiDomain.value() to the URL.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.waitingconfirmationdialog

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val domainEnabled: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val forceRefresh: Boolean,
    private val extra: String,
    private val apiDomain: ApiDomain
) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // headers() replaces the request's entire header set, so whatever buildHeaders returns is
        // exactly what gets sent.
        val original = ApiClient.instance
            .buildHeaders(
                request, token, domainEnabled, cacheTime, cacheEnabled, prefs, forceRefresh,
                extra, apiDomain
            )
            .let {
                request.newBuilder()
                    .headers(it)
                    .build()
            }
        // Build 1: Start by building original request, and add additional header on the go.

        var newRequest = original
        // Both flags must be true; if either is false, the URL is left unchanged.
        if (domainEnabled && cacheEnabled) {
            // addQueryParameter appends, so a URL that already carries X-DOMAIN would end up with
            // it twice.
            newRequest = original.newBuilder()
                .url(
                    original.url.newBuilder()
                        .addQueryParameter(
                            "X-DOMAIN",
                            apiDomain.value()
                        )
                        .build()
                )
                .build()
        }

        // Finally, proceed with the new secured, and fixed-domain request.
        return chain.proceed(newRequest)
    }
}
