/*
 * OkHttp interceptor that swaps each request's headers for the set ApiClient.buildHeaders returns
 * for its token and settings, then forwards it. A token is required at request time despite the
 * null default. When withLoginHeaders and cacheEnabled are both true, domain.domainName is also
 * added to the URL as an X-DOMAIN query parameter.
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

class WalletHeaderInterceptor(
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
        // A null token makes !! throw NullPointerException out of intercept. Any header that
        // buildHeaders omits is dropped by headers().
        val requestBuilder: Request.Builder = chain.request().newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    chain.request(),
                    token!!,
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
        // Both flags must be true; the factory passes withLoginHeaders false, so no parameter is
        // added for the wallet client.
        if (withLoginHeaders && cacheEnabled) {
            val urlWithHeaders = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainName).build()
            request = request.newBuilder().url(urlWithHeaders).build()
        }
        return chain.proceed(request)
    }

}
