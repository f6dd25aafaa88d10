/*
 * Rewrites each outgoing request: its headers are swapped wholesale for those
 * ApiClient.instance.buildHeaders builds from the original request and the constructor values. It
 * does not inspect or change the response.
 */
package com.velrerel.cartandcheckout.platform.view

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class SecondaryTokenInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isTenantEnabled: Boolean,
    private val cacheTime: Long,
    private val isApisCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val isSecure: Boolean,
    private val extraHeader: String,
    private val apiDomain: ApiDomain,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val requestBuilder = originRequest.newBuilder()
            .headers(ApiClient.instance.buildHeaders(
                originRequest,
                token,
                isTenantEnabled,
                cacheTime,
                isApisCacheEnabled,
                prefs,
                isSecure,
                extraHeader,
                apiDomain
            ))
        var finalRequestBuilder = requestBuilder.build()
        // When both flags are true, the request is rebuilt with an X-DOMAIN query parameter set to
        // apiDomain.getDomainName(). The factory passes isTenantEnabled false, so there the URL
        // stays as sent.
        if (isTenantEnabled && isApisCacheEnabled) {
            val url = finalRequestBuilder.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.getDomainName()).build()
            finalRequestBuilder = finalRequestBuilder.newBuilder().url(url).build()
        }
        return chain.proceed(finalRequestBuilder)
    }
}
