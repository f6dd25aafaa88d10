/*
 * Rewrites each outgoing request before it leaves the client: the header set is replaced wholesale
 * by what ApiClient.buildHeaders produces from the constructor settings, and a domain query
 * parameter is appended only when both the auth flag and the domain-query flag are on. The
 * interceptor holds no mutable state, so one instance can serve every call made on its client.
 */
package com.velrerel.emoneymodule.platform.view.electricity.chargeinput

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val requiresAuth: Boolean,
    private val cacheTime: Long,
    private val addDomainQuery: Boolean,
    private val prefs: AppPreferences,
    private val includeDeviceHeaders: Boolean,
    private val deviceId: String,
    private val apiDomain: ApiDomain,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request()
        // headers() swaps out every header the caller set, so any header that buildHeaders does
        // not return is dropped from the request.
        val builder = newRequest.newBuilder().headers(
            ApiClient.instance.buildHeaders(
                newRequest,
                token,
                requiresAuth,
                cacheTime,
                addDomainQuery,
                prefs,
                includeDeviceHeaders,
                deviceId,
                apiDomain,
            )
        )
            .build()
        var request = builder
        if (requiresAuth && addDomainQuery) {
            val url: HttpUrl = request.url.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domain)
                .build()
            request = request.newBuilder().url(url).build()
        }
        return chain.proceed(request)
    }
}
