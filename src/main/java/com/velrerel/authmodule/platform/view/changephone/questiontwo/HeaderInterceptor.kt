/*
 * Rewrites each outgoing OkHttp request before it moves on down the chain. The whole header set is
 * replaced by whatever ApiClient.buildHeaders returns for the constructor settings. When both
 * tenant mode and API caching are on, an X-DOMAIN query parameter is also appended. Each time the
 * request changes, it is rebuilt through the New Relic OkHttp3 instrumentation helper.
 */
package com.velrerel.authmodule.platform.view.changephone.questiontwo

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences

class HeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val tenantEnabled: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val appPrefs: AppPreferences,
    private val forceRefresh: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        // Request.Builder.headers replaces all existing headers, so a header on the original
        // request survives only if buildHeaders returns it.
        val requestBuilder: Request.Builder = original.newBuilder()
       .headers(
            ApiClient.buildHeaders(
                original,
                token,
                tenantEnabled,
                cacheTime,
                apisCacheEnabled,
                appPrefs,
                forceRefresh,
                tenantId,
                apiDomain
            )
        )
        var newRequest: Request = OkHttp3Instrumentation.build(requestBuilder)
        // Both flags must be true. The factory in this package passes tenantEnabled as false, so
        // for that instance the URL is left unchanged.
        if (tenantEnabled && apisCacheEnabled) {
            val originalHttpUrl = newRequest.url
            val url = originalHttpUrl.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domain())
                .build()
            newRequest =  OkHttp3Instrumentation.build(newRequest.newBuilder().url(url))
        }
        return chain.proceed(newRequest)
    }
}
