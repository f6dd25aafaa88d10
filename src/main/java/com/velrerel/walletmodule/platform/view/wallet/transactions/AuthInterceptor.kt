/*
 * OkHttp interceptor that replaces each outgoing request's headers with those built by
 * ApiClient.buildHeaders from the token provider, cache settings, tenant and domain. When the call
 * is authenticated and API caching is on, it also appends the domain value as a query parameter
 * before passing the request down the chain.
 */
package com.velrerel.walletmodule.platform.view.wallet.transactions

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(
    private val tokenProvider: HeaderAuthenticationToken,
    private val authenticated: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val preferences: AppPreferences,
    private val useCache: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // headers() replaces the whole original set, so any header that buildHeaders does not
        // return is dropped.
        val newRequest: Request = original.newBuilder()
                .headers(ApiClient.buildHeaders(original, tokenProvider, authenticated, cacheTime,
                        apisCacheEnabled, preferences, useCache, tenantId, domain))
                .build()

        var request = newRequest

        // Authenticated calls with API caching enabled carry the domain as a query parameter
        if (authenticated && apisCacheEnabled) {
            val url: HttpUrl = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
            request = request.newBuilder().url(url).build()
        }

        return chain.proceed(request)
    }
}
