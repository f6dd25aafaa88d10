/*
 * OkHttp interceptor that rewrites each outgoing request's headers and then forwards it down the
 * chain. When a HeaderAuthenticationToken is present, the full header set comes from
 * ApiClient.buildHeaders with this instance's settings. With no token, the request's own headers
 * are kept, so the interceptor also works without authentication. When withLoginHeaders and
 * cacheEnabled are both true, the URL additionally gets domain.domainName as an X-DOMAIN query
 * parameter.
 */
package com.velrerel.emoneymodule.platform.view.m2m.input

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AccountHeaderInterceptor(
    private val token: HeaderAuthenticationToken? = null,
    private val withLoginHeaders: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val isSecure: Boolean,
    private val extraHeader: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Request.Builder.headers replaces the whole header set, so the result of buildHeaders
        // becomes the complete header list of the forwarded request.
        val requestBuilder: Request.Builder = chain.request().newBuilder()
            .headers(
                if (token == null) chain.request().headers else ApiClient.buildHeaders(
                    chain.request(),
                    token,
                    withLoginHeaders,
                    cacheTime,
                    cacheEnabled,
                    prefs,
                    isSecure,
                    extraHeader,
                    domain,
                )
            )
        var request: Request = requestBuilder.build()
        // Both flags must be true. addQueryParameter appends rather than replaces, so ...?a=1
        // becomes ...?a=1&X-DOMAIN=<domainName>, and an existing X-DOMAIN gets a second copy.
        if (withLoginHeaders && cacheEnabled) {
            val urlWithHeaders = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainName).build()
            request = request.newBuilder().url(urlWithHeaders).build()
        }
        return chain.proceed(request)
    }

}
