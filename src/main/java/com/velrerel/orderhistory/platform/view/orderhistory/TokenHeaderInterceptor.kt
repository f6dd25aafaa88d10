/*
 * Sets the headers of each request from ApiClient.buildHeaders, passing along the token, cache and
 * domain settings held by this interceptor. If cacheEnabled and domainEnabled are both true, the
 * URL also gains an X-DOMAIN query parameter with apiDomain.domainName. The request then goes on
 * down the chain, and the response is returned untouched.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class TokenHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val cacheEnabled: Boolean,
    private val cacheTime: Long,
    private val domainEnabled: Boolean,
    private val prefs: AppPreferences,
    private val singleTokenUseage: Boolean,
    private val singleToken: String,
    private val apiDomain: ApiDomain,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Every existing header is replaced by the set buildHeaders produces from the original
        // request and the stored settings.
        val builder =
            original
                .newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        original,
                        token,
                        cacheEnabled,
                        cacheTime,
                        domainEnabled,
                        prefs,
                        singleTokenUseage,
                        singleToken,
                        apiDomain,
                    ),
                )
        var newReq =
            if (builder !is Request.Builder) {
                builder.build()
            } else {
                OkHttp3Instrumentation.build(builder)
            }

        // With either flag false, only the headers change and the URL stays as it was.
        if (cacheEnabled && domainEnabled) {
            val originalUrl = newReq.url
            // For example, .../orders?page=2 leaves as .../orders?page=2&X-DOMAIN= plus the
            // encoded domain name. addQueryParameter appends, so an X-DOMAIN already present stays
            // and a second is added.
            val url =
                originalUrl
                    .newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domainName)
                    .build()
            val builder = newReq.newBuilder().url(url)
            newReq =
                if (builder !is Request.Builder) {
                    builder.build()
                } else {
                    OkHttp3Instrumentation.build(builder)
                }
        }
        // The response is not inspected; any status, 401 or 403 included, reaches the caller as
        // is.
        return chain.proceed(newReq)
    }
}
