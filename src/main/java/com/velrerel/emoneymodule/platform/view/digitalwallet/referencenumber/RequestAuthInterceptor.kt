/*
 * Sets each request's headers to exactly those returned by ApiClient.buildHeaders. When
 * isDomainRequired and isCacheEnabled are both true, it also adds domain.domainName as the
 * X-DOMAIN query parameter, then forwards the request and hands back the response as received.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referencenumber

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences

/**
 * The factory's third client uses this as its only auth interceptor, with isDomainRequired=false
 * and isTokenRequired=true.
 */
class RequestAuthInterceptor(
    private val authToken: HeaderAuthenticationToken,
    private val isDomainRequired: Boolean,
    private val cacheTime: Long,
    private val isCacheEnabled: Boolean,
    private val appPrefs: AppPreferences,
    private val isTokenRequired: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Values map by position: isDomainRequired to cacheEnabled, isCacheEnabled to
        // useCacheControl, isTokenRequired to skipAuthorization. Because headers() replaces rather
        // than merges, headers not produced by buildHeaders are lost.
        val requestBuilder: Request.Builder = request.newBuilder().headers(ApiClient.buildHeaders(
            request = request,
            authenticationToken = authToken,
            cacheEnabled = isDomainRequired,
            cacheMaxAge = cacheTime,
            useCacheControl = isCacheEnabled,
            sharedPrefs = appPrefs,
            skipAuthorization = isTokenRequired,
            moduleId = tenantId,
            apiDomain = domain
        ))
        var modifiedRequest = requestBuilder.build()

        // Example: with isDomainRequired=false, as the factory passes, this branch never runs.
        if (isDomainRequired && isCacheEnabled) {
            val modifiedUrl = modifiedRequest.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.domainName)
                .build()
            modifiedRequest = modifiedRequest.newBuilder().url(modifiedUrl).build()
        }

        // No retry or status handling happens here.
        return chain.proceed(modifiedRequest)
    }
}
