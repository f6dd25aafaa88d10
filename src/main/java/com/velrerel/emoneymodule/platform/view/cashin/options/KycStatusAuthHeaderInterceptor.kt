/*
 * Passes every request on with headers rebuilt by ApiClient.buildHeaders from the request and the
 * constructor's settings. When domainEnabled and cacheEnabled are both true, it also adds an
 * X-DOMAIN query parameter taken from domain.value. The factory registers it before
 * KycStatusTokenRefreshInterceptor, so that interceptor and everything after it see the rebuilt
 * headers.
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
class KycStatusAuthHeaderInterceptor(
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

        // Build headers using the common implementation
        val newHeaders = ApiClient.buildHeaders(
            originalRequest,
            tokenProvider,
            domainEnabled,
            cacheTime,
            cacheEnabled,
            prefs,
            forceRefresh,
            tenantId,
            domain
        )

        // headers() swaps in the full header set, so a header the caller set survives only if
        // buildHeaders includes it.
        val builder = originalRequest.newBuilder().headers(newHeaders)
        val newRequest = builder.build()
        var finalRequest = newRequest

        // Add domain query parameter if enabled and cache is enabled
        if (domainEnabled && cacheEnabled) {
            // addQueryParameter appends, so ?id=1 becomes ?id=1&X-DOMAIN= followed by
            // domain.value; a URL already carrying X-DOMAIN gets a second copy.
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
