/*
 * Rewrites each outgoing request before passing it down the OkHttp chain. All headers come from
 * ApiClient.buildHeaders, using the constructor's token, cache and domain settings. An X-DOMAIN
 * query parameter is appended only when both authenticated and apiCacheEnabled are true.
 */
package com.velrerel.cartandcheckout.platform.view.selmezo

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AuthHeaderInterceptor (private val token: HeaderAuthenticationToken, private val authenticated: Boolean,
                             private val cacheTime: Long, private val apiCacheEnabled: Boolean,
                             private val appPreferences: AppPreferences,
                             private val forceCacheRefresh: Boolean, private val forceCacheExtra: String,
                             private val apiDomain: ApiDomain
                        ) : Interceptor {

    /**
     * Sets the request headers and, for authenticated calls with API cache enabled,
     * adds the X-DOMAIN query parameter.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // headers() replaces every header the caller had set, so any header that must survive has
        // to come out of buildHeaders.
        val requestBuilder = request.newBuilder().headers(
            ApiClient.buildHeaders(request, token, authenticated, cacheTime, apiCacheEnabled, appPreferences,
                                                    forceCacheRefresh, forceCacheExtra, apiDomain))
            .build()
        // For example, authenticated true with cache enabled adds X-DOMAIN, while either flag
        // false sends the URL unchanged.
        val requestSeparatorBuilder = if (authenticated && apiCacheEnabled) {
            val httpUrl = requestBuilder.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domainValue()).build()
             requestBuilder.newBuilder().url(httpUrl).build()
        } else {
            requestBuilder
        }
        return chain.proceed(requestSeparatorBuilder)
    }
}
