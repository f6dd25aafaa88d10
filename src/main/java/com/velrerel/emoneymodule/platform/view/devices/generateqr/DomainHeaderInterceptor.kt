/*
 * Rewrites each outgoing request before it goes on. Its headers are replaced by whatever
 * ApiClient.buildHeaders returns for the fixed token, cache and domain settings. Only when
 * addDomainParam and useCache are both true is the domain also appended to the URL as a query
 * parameter.
 */
package com.velrerel.emoneymodule.platform.view.devices.generateqr

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class DomainHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val addDomainParam: Boolean, private val cacheTime: Long, private val useCache: Boolean,
    private val prefs: AppPreferences, private val retryOnFailure: Boolean,
    private val tenantId: String, private val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // headers() replaces the whole header set, so any header the caller set that buildHeaders
        // does not reproduce is dropped.
        var newRequestBuilder = request.newBuilder().headers(
            ApiClient.buildHeaders(
                request,
                token, addDomainParam, cacheTime, useCache, prefs, retryOnFailure,
                tenantId, apiDomain
            )
        )

        var newRequest = newRequestBuilder.build()
        // Both flags must be true; with either false, the URL is left as it was.
        if (addDomainParam && useCache) {
            val domainUrl: HttpUrl =
                newRequest.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain).build()
            val newBuilder = newRequest.newBuilder().url(domainUrl)
            newRequest = newBuilder.build()
        }

        return chain.proceed(newRequest)
    }
}
