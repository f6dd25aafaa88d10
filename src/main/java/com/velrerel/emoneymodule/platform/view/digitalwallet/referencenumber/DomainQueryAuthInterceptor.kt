/*
 * Rewrites each outgoing request's headers from ApiClient.buildHeaders and, depending on two
 * constructor flags, tags the URL with the domain name. It then forwards the request and returns
 * whatever comes back without inspecting it.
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
 * Interceptor that sets the request headers built by ApiClient.buildHeaders and,
 * when isDomainRequired=true and isCacheEnabled=true, adds X-DOMAIN as a query parameter.
 */
class DomainQueryAuthInterceptor(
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
        // Constructor values reach buildHeaders by position, not by meaning: isDomainRequired
        // becomes cacheEnabled, isCacheEnabled becomes useCacheControl and isTokenRequired becomes
        // skipAuthorization. headers() replaces the whole header set, so the request carries only
        // what buildHeaders returns.
        val request = chain.request()

        // Build headers using ApiClient's buildHeaders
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

        if (isDomainRequired && isCacheEnabled) {
            // addQueryParameter appends, so a URL ending in ?a=1 becomes ?a=1&X-DOMAIN= followed
            // by domain.domainName. An existing X-DOMAIN parameter would stay alongside the new
            // one.
            val modifiedUrl = modifiedRequest.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.domainName)
                .build()
            modifiedRequest = modifiedRequest.newBuilder().url(modifiedUrl).build()
        }

        // Proceed with the modified request
        val response = chain.proceed(modifiedRequest)

        // No status check happens here. In the factory, 401 and 403 handling comes from
        // TokenRefreshRetryInterceptor, which is added after this one and so runs inside this
        // proceed call.
        return response
    }
}
