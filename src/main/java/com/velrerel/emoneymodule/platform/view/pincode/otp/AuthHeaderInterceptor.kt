/*
 * Replaces the headers of every outgoing request with the set built by ApiClient.buildHeaders from
 * the settings fixed at construction. Only when both domainEnabled and apisCacheEnabled are true
 * does it also add an X-DOMAIN query parameter carrying domain.value to the URL. It then passes
 * the request down the chain.
 */
package com.velrerel.emoneymodule.platform.view.pincode.otp

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class AuthHeaderInterceptor constructor(
    private val token: HeaderAuthenticationToken,
    private val domainEnabled: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val isRefreshing: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // headers(...) replaces the whole header set rather than adding to it, so the request
        // carries exactly what buildHeaders returns for it.
        val requestWithHeaders = originalRequest.newBuilder().headers(
            ApiClient.buildHeaders(
                originalRequest,
                token,
                domainEnabled,
                cacheTime,
                apisCacheEnabled,
                prefs,
                isRefreshing,
                tenantId,
                domain
            )
        ).build()

        // Both flags must be true for the parameter to be added. With domainEnabled false, as the
        // factory in this package passes, the URL is never changed, whatever the cache setting.
        val requestWithDomain =
            if (domainEnabled && apisCacheEnabled) requestWithHeaders.newBuilder()
                .url(
                    requestWithHeaders.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", domain.value)
                        .build()
                )
                .build() else requestWithHeaders
        return chain.proceed(requestWithDomain)
    }
}
