/*
 * Rewrites the headers of each outgoing request with the set that ApiClient.buildHeaders builds
 * from this interceptor's constructor settings, then passes the request down the OkHttp chain.
 * When auth sending and caching are both on, it also adds the domain to the URL as an X-DOMAIN
 * query parameter.
 */
package com.velrerel.marketplace.platform.view.sections

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isSendAuth: Boolean,
    private val maxAgeTime: Long,
    private val isCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val sendTenant: Boolean,
    private val tenantId: String?,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // A null tenantId is passed as an empty string, so buildHeaders always gets a non-null
        // value.
        val headers = ApiClient.buildHeaders(
            original,
            token,
            isSendAuth,
            maxAgeTime,
            isCacheEnabled,
            prefs,
            sendTenant,
            tenantId.orEmpty(),
            domain
        )

        // headers() replaces the whole header set, so a header the caller set survives only if
        // buildHeaders puts it in the returned set.
        val builder = original.newBuilder().headers(headers)
        var request = builder.build()
        
        // Add the domain as a query parameter when auth is sent and caching is enabled
        if (isSendAuth && isCacheEnabled) {
            // Because OkHttp's cache is keyed by URL, this parameter also becomes part of the
            // cache key for every cached response.
            val url = request.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.headerValue())
                .build()
            request = request.newBuilder().url(url).build()
        }

        return chain.proceed(request)
    }
}
