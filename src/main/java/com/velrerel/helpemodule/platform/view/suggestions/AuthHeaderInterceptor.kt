/*
 * Replaces the headers of each outgoing request with the set that ApiClient.instance.buildHeaders
 * builds from the constructor settings, then passes the request on down the chain.
 * Request.Builder.headers replaces the whole header set, so headers the caller added earlier are
 * dropped. When authRequired and cacheEnabled are both true, the URL also gets an X-DOMAIN query
 * parameter holding domain.value.
 */
package com.velrerel.helpemodule.platform.view.suggestions

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Interceptor to add headers
 */
class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val authRequired: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val tenantHeader: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain,
) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // add the header to the request
        val builder = request.newBuilder().headers(
            ApiClient.instance.buildHeaders(
                request,
                token,
                authRequired,
                cacheTime,
                cacheEnabled,
                prefs,
                tenantHeader,
                tenantId,
                domain,
            ),
        )
        // The request is built through the instrumentation helper so the call can be tracked, and
        // the else branch builds it directly.
        var newRequest = when (builder) {
            is Request.Builder -> OkHttp3Instrumentation.build(builder)
            else -> builder.build()
        }
        // add the domain as a query parameter
        if (authRequired && cacheEnabled) {
            // addQueryParameter appends, so an X-DOMAIN parameter already in the URL is kept and a
            // second one is added.
            val url = newRequest.url.newBuilder().addQueryParameter(
                "X-DOMAIN",
                domain.value,
            ).build()
            val b2 = newRequest.newBuilder().url(url)
            newRequest = when (b2) {
                is Request.Builder -> OkHttp3Instrumentation.build(b2)
                else -> b2.build()
            }
        }
        // Only one request is sent onward and its response is returned unchanged.
        return chain.proceed(newRequest)
    }
}
