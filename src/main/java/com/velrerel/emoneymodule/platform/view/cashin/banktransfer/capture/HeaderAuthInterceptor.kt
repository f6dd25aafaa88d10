/*
 * Adds the headers built by ApiClient to each outgoing request. When withAuth and cacheEnabled are
 * both set, it also appends the domain name as an X-DOMAIN query parameter before passing the
 * request on.
 */
package com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class HeaderAuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val withAuth: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val forceRefresh: Boolean,
    private val tag: String,
    private val domain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // headers() replaces the whole header set, so only the headers returned by buildHeaders
        // reach the server.
        var newRequest = request.newBuilder().headers(
            ApiClient.buildHeaders(
                request, token, withAuth, cacheTime, cacheEnabled,
                prefs, forceRefresh, tag, domain
            )
        ).build()

        // addQueryParameter appends rather than replaces, so a request that already carries
        // X-DOMAIN ends up with two.
        if (withAuth && cacheEnabled) {
            val newUrl =
                newRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.getDomainName()).build()
            newRequest = newRequest.newBuilder().url(newUrl).build()
        }

        return chain.proceed(newRequest)
    }

}
