/*
 * Sends each request on with its headers replaced by those ApiClient.buildHeaders builds from this
 * interceptor's fixed settings. When both authEnabled and apisCacheEnabled hold, it also adds the
 * domain's value as an X-DOMAIN query parameter.
 */
package com.velrerel.talabatbase.platform.view.main

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences

class SecondaryAuthInterceptor(
    private val token: HeaderAuthenticationToken?,
    private val authEnabled: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val preferences: AppPreferences?,
    private val forceRefresh: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val mainRequest = chain.request()

        // The header set is swapped wholesale rather than merged. buildHeaders receives the
        // original request, so any header the caller set survives only if that method carries it
        // over.
        val requestBuilder: Request.Builder = mainRequest.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request = mainRequest,
                    token = token,
                    authEnabled = authEnabled,
                    cacheTime = cacheTime,
                    apisCacheEnabled = apisCacheEnabled,
                    preferences = preferences,
                    forceRefresh = forceRefresh,
                    tenantId = tenantId,
                    domain = domain
                )
            )

        val refreshBuilder = requestBuilder.build()

        // If either flag is false, the URL passes through unchanged. If both are true and the URL
        // already has X-DOMAIN, a second one is appended, since addQueryParameter never replaces.
        if (authEnabled && apisCacheEnabled) {
            val urlWithQuery = refreshBuilder.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build()
            return chain.proceed(
                refreshBuilder.newBuilder()
                    .url(urlWithQuery)
                    .build()
            )
        }
        return chain.proceed(refreshBuilder)
    }
}
