/*
 * Replaces every outgoing request's headers with the set ApiClient.buildHeaders computes from this
 * instance's token, cache, tenant and domain settings, then forwards the request down the chain.
 * When isMarketPlace and addDomainParam are both true, it also appends the domain to the URL as an
 * X-DOMAIN query parameter.
 */
package com.velrerel.talabatbase.platform.baseproduct

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AuthHeaderInterceptor(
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
        // Request.Builder.headers swaps in the whole header set, so a header added earlier in the
        // chain is lost unless buildHeaders carries it over.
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

        // Both flags must be true, or the URL is left as it is. For example, with domain.value d,
        // /items?a=1 becomes /items?a=1&X-DOMAIN=d.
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
