/*
 * Rebuilds each outgoing request with the header set from ApiClient.buildHeaders, made from the
 * values this interceptor holds. When auth and API caching are both on, it also adds an X-DOMAIN
 * query parameter carrying the domain before passing the request down the chain.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.walletnumbers

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import java.io.IOException

class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isAuthEnabled: Boolean,
    private val cacheTime: Long,
    private val isApisCacheEnabled: Boolean,
    private val appPreferences: AppPreferences,
    private val isRefreshable: Boolean,
    private val extraHeader: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        // headers() replaces every header on the request, so headers set earlier survive only if
        // buildHeaders carries them over.
        var requestBuilder = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isAuthEnabled,
                    cacheTime,
                    isApisCacheEnabled,
                    appPreferences,
                    isRefreshable,
                    extraHeader,
                    apiDomain
                )
            )
            .build()
        // Both flags must be true; the factory in this package passes isAuthEnabled false, so the
        // URL stays as it is.
        if (isAuthEnabled && isApisCacheEnabled) {
            val url = requestBuilder.url.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domain)
                .build()
            requestBuilder = requestBuilder.newBuilder().url(url).build()
        }
        return chain.proceed(requestBuilder)
    }
}
