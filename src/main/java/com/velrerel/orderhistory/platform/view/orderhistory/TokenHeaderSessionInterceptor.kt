/*
 * Rewrites requests on their way out: it swaps the whole header set for the one
 * ApiClient.buildHeaders returns, then appends an X-DOMAIN query parameter from
 * apiDomain.domainName when cacheEnabled and domainEnabled are both true. Each call proceeds
 * exactly once, and the response is handed back unchanged.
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

class TokenHeaderSessionInterceptor(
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
        // buildHeaders receives the original request and the stored settings, and its result
        // replaces every header the request had.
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

        // Requires both flags. If either one is false, the URL leaves exactly as it arrived.
        if (cacheEnabled && domainEnabled) {
            val originalUrl = newReq.url
            // For example, .../orders?page=2 turns into .../orders?page=2&X-DOMAIN= plus the
            // encoded domain name. An X-DOMAIN already in the URL is kept, and this one is added
            // after it.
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
        // No retry or status check happens here, so a 401 or 403 passes straight back to the
        // caller.
        return chain.proceed(newReq)
    }
}
