/*
 * Replaces each request's headers with the set ApiClient.buildHeaders returns for its token and
 * settings, then forwards the request. The factory installs it ahead of
 * MarketPlaceTokenRefreshInterceptor and pairs it with the alternate bearer token provider.
 */
package com.velrerel.talabatbase.platform.baseproduct

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class SecondaryAuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isMarketPlace: Boolean,
    private val cacheTime: Long,
    private val addDomainParam: Boolean,
    private val prefs: AppPreferences,
    private val useCache: Boolean,
    private val tenant: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The header set from buildHeaders replaces the existing headers instead of merging with
        // them.
        val builder = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isMarketPlace,
                    cacheTime,
                    addDomainParam,
                    prefs,
                    useCache,
                    tenant,
                    domain
                )
            )
            .build()

        var newRequest = builder;

        // If either flag is false, the URL is left as it is. With both true and domain.value d,
        // /path?a=1 becomes /path?a=1&X-DOMAIN=d.
        if (isMarketPlace && addDomainParam) {
            builder.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build().let {
                    newRequest = builder.newBuilder().url(it).build()
                }
        }
        return chain.proceed(newRequest)
    }
}
