/*
 * An application-level OkHttp interceptor that rewrites each outgoing request's headers through
 * ApiClient.buildHeaders using the constructor settings. When authEnabled and cacheEnabled are
 * both true, it also appends an X-DOMAIN query parameter carrying apiDomain.domain.
 */
package com.velrerel.emoneymodule.platform.view.offers.newoffers

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class DomainAuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val authEnabled: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val appPreferences: AppPreferences,
    private val sendDeviceInfo: Boolean,
    private val extraValue: String,
    private val apiDomain: ApiDomain
) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // headers() replaces the whole header set, so any header the caller set survives only if
        // buildHeaders copies it from the request passed in.
        val requestBuilder =
            request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    authEnabled,
                    cacheTime,
                    cacheEnabled,
                    appPreferences,
                    sendDeviceInfo,
                    extraValue,
                    apiDomain
                )
            )
        var modifiedRequest = requestBuilder.build()
        val originalUrl = modifiedRequest.url
        // For example, .../offers?page=1 becomes .../offers?page=1&X-DOMAIN=<domain>; an existing
        // X-DOMAIN parameter is not removed, so a second one is added.
        if (authEnabled && cacheEnabled) {
            val newUrl = originalUrl.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domain)
                .build()
            // Rebuild the request with the modified URL
            modifiedRequest = modifiedRequest.newBuilder()
                .url(newUrl)
                .build()
        }

        return chain.proceed(modifiedRequest)
    }
}
