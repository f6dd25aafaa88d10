/*
 * Attaches the configured authentication and cache headers to each request, sends it down the
 * chain once and returns the response untouched. The headers come from ApiClient.buildHeaders and
 * replace the request's own. When addDomainParam and useCache are both true, an X-DOMAIN query
 * parameter is added too. With addDomainParam false, as the factory passes, the URL is left as it
 * was.
 */
package com.velrerel.skualternatives.platform.view

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

/**
 * Interceptor for Domain endpoints
 */
class DomainAuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val addDomainParam: Boolean,
    private val cacheTime: Long,
    private val useCache: Boolean,
    private val prefs: AppPreferences,
    private val requireAuth: Boolean,
    private val extra: String,
    private val domain: ApiDomain,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var finalRequest = request.newBuilder()
            .headers(
                ApiClient.instance.buildHeaders(
                    request, token, addDomainParam, cacheTime, useCache, prefs, requireAuth, extra, domain
                )
            )
            .build()
        
        // If cache is enabled and domain param is requested, append X-DOMAIN as query
        if (addDomainParam && useCache) {
            // addQueryParameter appends rather than replaces, so a URL that already has X-DOMAIN
            // ends up with two of them.
            val urlWithDomain = finalRequest.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.headerValue())
                .build()
            finalRequest = finalRequest.newBuilder().url(urlWithDomain).build()
        }
        
        return chain.proceed(finalRequest)
    }
}
