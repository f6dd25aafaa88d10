/*
 * Rewrites each outgoing request so that its headers come from ApiClient.buildHeaders, which is
 * fed the token, cache, tenant and domain settings given at construction. It then sends the
 * rewritten request down the chain. When both the domain-header flag and the cache flag are on, it
 * also adds the API domain to the URL as an "X-DOMAIN" query parameter.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isDomainHeaderEnabled: Boolean,
    private val cacheTime: Long,
    private val isCacheEnabled: Boolean,
    private val preferences: AppPreferences,
    private val isTenantEnabled: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Request.Builder.headers replaces the whole header set, so the request keeps exactly what
        // buildHeaders returns; the original request is passed in so buildHeaders can draw on it.
        val builder = originalRequest.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    originalRequest,
                    token,
                    isDomainHeaderEnabled,
                    cacheTime,
                    isCacheEnabled,
                    preferences,
                    isTenantEnabled,
                    tenantId,
                    apiDomain
                )
            )

        var newRequest: Request =
            builder.build()

        // Both flags must be true. The factory in this package passes false for the domain-header
        // flag, so requests built there never get the query parameter.
        if (isDomainHeaderEnabled && isCacheEnabled) {
            val domainHeaderUrl = newRequest
                .url
                .newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domain)
                .build()
            newRequest = newRequest.newBuilder()
                .url(domainHeaderUrl)
                .build()
        }

        return chain.proceed(newRequest)

    }

}
