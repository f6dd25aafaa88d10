/*
 * Prepares each outgoing request before it moves down the OkHttp chain. Its whole header set is
 * replaced by what ApiClient.buildHeaders returns for the request and the constructor's settings.
 * An X-DOMAIN query parameter is appended only when domainEnabled and cacheEnabled are both true.
 * The factory installs it ahead of CheckEligibilityTokenRefreshInterceptor, which therefore
 * receives requests already carrying these headers.
 */
package com.velrerel.emoneymodule.platform.view.cashin.options

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

/**
 * Interceptor that adds authentication headers and, when domain and cache are enabled,
 * the X-DOMAIN query parameter.
 */
class CheckEligibilityAuthHeaderInterceptor(
    private val tokenProvider: HeaderAuthenticationToken,
    private val domainEnabled: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val forceRefresh: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newHeaders =
            ApiClient.buildHeaders(originalRequest, tokenProvider, domainEnabled, cacheTime, cacheEnabled,prefs, forceRefresh, tenantId, domain)

        val builder = originalRequest.newBuilder().headers(newHeaders)
        val newRequest = builder.build()
        var finalRequest = newRequest

        if (domainEnabled && cacheEnabled) {
            // Appends rather than replaces: ?id=1 becomes ?id=1&X-DOMAIN= followed by
            // domain.value, and an existing X-DOMAIN stays alongside the new one.
            val updatedUrl = newRequest.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build()
            val finalReqBuilder = newRequest.newBuilder()
            finalRequest = finalReqBuilder
                .url(updatedUrl)
                .build()
        }

        val response = chain.proceed(finalRequest)
        return response
    }


}
