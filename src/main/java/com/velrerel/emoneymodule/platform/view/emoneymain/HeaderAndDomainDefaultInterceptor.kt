/*
 * Rebuilds each request before it goes down the OkHttp chain, replacing all its headers with the
 * set ApiClient.instance.buildHeaders derives from the request and the constructor values. If
 * withSession and withDomain are both true, an X-DOMAIN query parameter is appended to the URL.
 * One request goes out per call and its response is passed back untouched.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderAndDomainDefaultInterceptor(
    private val token: HeaderAuthenticationToken,
    private val withSession: Boolean,
    private val timestamp: Long,
    private val withDomain: Boolean,
    private val prefs: AppPreferences,
    private val forceRefresh: Boolean,
    private val headerValue: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val req: Request = chain.request()
        // Request.Builder.headers drops every existing header first, so only what buildHeaders
        // returns is sent; because timestamp is fixed at construction, each call made by one
        // instance passes the same timestamp.
        val reqBuilder: Request.Builder = req.newBuilder()
            .headers(
                ApiClient.instance.buildHeaders(
                    req,
                    token,
                    withSession,
                    timestamp,
                    withDomain,
                    prefs,
                    forceRefresh,
                    headerValue,
                    apiDomain
                )
            )
        val request: Request = OkHttp3Instrumentation.build(reqBuilder)
        // The domain is also passed as a query parameter
        if (withSession && withDomain) {
            // The parameter is appended, not set: /items?id=7 turns into
            // /items?id=7&X-DOMAIN=<apiDomain.value()>, and an existing X-DOMAIN is kept alongside
            // the new one.
            val urlReqBuilder: Request.Builder = request.newBuilder().url(
                request.url.newBuilder().addQueryParameter(
                    "X-DOMAIN", apiDomain.value()
                ).build()
            )
            return chain.proceed(
                OkHttp3Instrumentation.build(urlReqBuilder)
            )
        }
        return chain.proceed(request)
    }
}
