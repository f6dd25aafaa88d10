/*
 * Puts the header set from ApiClient.buildHeaders on each request. Only if withAuth and
 * cacheEnabled are both true does it add the domain name as an X-DOMAIN query parameter. The
 * factory attaches it to the cash-in client ahead of the refresh interceptor.
 */
package com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class HeaderAuthInterceptorAlt(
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
        // The original request is passed to buildHeaders, and its header set is swapped out in
        // full for the result.
        var newRequest = request.newBuilder().headers(
            ApiClient.buildHeaders(
                request, token, withAuth, cacheTime, cacheEnabled,
                prefs, forceRefresh, tag, domain
            )
        ).build()

        // The factory builds this interceptor with withAuth false, so there the URL stays
        // unchanged.
        if (withAuth && cacheEnabled) {
            val newUrl =
                newRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.getDomainName()).build()
            newRequest = newRequest.newBuilder().url(newUrl).build()
        }

        return chain.proceed(newRequest)
    }

}
