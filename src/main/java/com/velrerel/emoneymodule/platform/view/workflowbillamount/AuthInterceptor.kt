/*
 * Rebuilds the headers of each request that passes through it, using ApiClient.buildHeaders and
 * the constructor settings. It may also add an X-DOMAIN query parameter, then hands the request on
 * down the OkHttp chain.
 */
package com.velrerel.emoneymodule.platform.view.workflowbillamount

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class AuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isDomainRouted: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val requiresAuth: Boolean,
    private val tenant: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // headers() replaces the whole header set, so the request keeps only what buildHeaders
        // returns from the original request.
        val request = originalRequest.newBuilder().headers(
            ApiClient.buildHeaders(
                originalRequest, token, isDomainRouted,
                cacheTime, apisCacheEnabled,
                prefs, requiresAuth,
                tenant, domain
            )

        ).build()


        val url = request.url
        // The query parameter is added only when isDomainRouted and apisCacheEnabled are both
        // true; otherwise the URL goes out unchanged. addQueryParameter appends, so a URL that
        // already has X-DOMAIN ends up with two.
        val newRequest = if (isDomainRouted && apisCacheEnabled) {
            val newUrl = url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainName()).build()
            request.newBuilder().url(newUrl).build()
        } else request

        return chain.proceed(
            newRequest
        )
    }

}
