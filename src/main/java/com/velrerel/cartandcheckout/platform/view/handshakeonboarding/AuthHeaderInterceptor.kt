/*
 * Rewrites each outgoing OkHttp request, replacing its whole header set with the headers
 * ApiClient.buildHeaders builds from the constructor's token, flags and preferences. When withAuth
 * and withDomain are both true, it also adds an X-DOMAIN query parameter taken from apiDomain. The
 * rewritten request goes on through chain.proceed, so every later interceptor and the network see
 * the new headers and URL.
 */
package com.velrerel.cartandcheckout.platform.view.handshakeonboarding

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

internal class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val withAuth: Boolean,
    private val cacheTime: Long,
    private val withDomain: Boolean,
    private val preferences: AppPreferences,
    private val withTenant: Boolean,
    private val extraHeader: String,
    private val apiDomain: ApiDomain
) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Request customization: add request headers
        val requestBuilder = original.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    original,
                    this.token,
                    withAuth,
                    cacheTime,
                    withDomain,
                    preferences,
                    withTenant,
                    extraHeader,
                    apiDomain
                )
            )
        // The request is built through the instrumentation wrapper instead of
        // requestBuilder.build().
        var request: Request = OkHttp3Instrumentation.build(requestBuilder)
        if (withAuth && withDomain) {
            // addQueryParameter appends to any query already present, so for example
            // ".../balance?x=1" becomes ".../balance?x=1&X-DOMAIN=" followed by the domain value.
            val url = request.url
                .newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domain)
                .build()
            request = request.newBuilder()
                .url(url)
                .build()
        }
        return chain.proceed(request)
    }
}
