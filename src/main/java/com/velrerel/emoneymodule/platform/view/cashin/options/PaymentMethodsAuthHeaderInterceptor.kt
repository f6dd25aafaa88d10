/*
 * Hands each request on after replacing its headers with the result of ApiClient.buildHeaders for
 * that request and the constructor's settings. It adds an X-DOMAIN query parameter from
 * domain.value only when domainEnabled and cacheEnabled are both true. The factory places it
 * before PaymentMethodsTokenRefreshInterceptor, so that interceptor receives requests that already
 * carry these headers.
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
class PaymentMethodsAuthHeaderInterceptor(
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

        // headers() replaces every existing header, so a caller's header is kept only if
        // buildHeaders returns it.
        val builder = originalRequest.newBuilder().headers(newHeaders)
        val newRequest = builder.build()
        var finalRequest = newRequest

        // Add domain query parameter if enabled and cache is enabled
        if (domainEnabled && cacheEnabled) {
            // Appended, not set: ?id=1 becomes ?id=1&X-DOMAIN= followed by domain.value, and a URL
            // that already has X-DOMAIN ends up with two.
            val updatedUrl = newRequest.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build()

            // Starting from newRequest keeps the rebuilt headers; only the URL is swapped.
            val finalReqBuilder = newRequest.newBuilder()

            finalRequest = finalReqBuilder
                .url(updatedUrl)
                .build()
        }

        val response = chain.proceed(finalRequest)
        return response
    }


}
