/*
 * Replaces each request's headers with the set ApiClient.buildHeaders produces from the
 * constructor values, builds the request through OkHttp3Instrumentation and sends it on. In the
 * factory it is the country settings client's only interceptor apart from debug logging, built
 * with a BearerTokenProvider and isSecure true.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences

class ThirdAuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isDomainEnabled: Boolean,
    private val cacheTime: Long,
    private val cachedEnabled: Boolean,
    private val prefs: AppPreferences,
    private val isSecure: Boolean,
    private val tenant: String,
    private val domain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()

        val builder = originalRequest.newBuilder().headers(
            ApiClient.buildHeaders(
                originalRequest,
                token,
                isDomainEnabled,
                cacheTime,
                cachedEnabled,
                prefs,
                isSecure,
                tenant,
                domain
            )
        )
        val request =
            OkHttp3Instrumentation.build(builder)

        // With cachedEnabled and isDomainEnabled both true, X-DOMAIN=<domainName> is appended to
        // the query; for example, ?a=1 becomes ?a=1&X-DOMAIN=<domainName>. The factory passes
        // isDomainEnabled as false.
        val finalRequest = if (cachedEnabled && isDomainEnabled) {
            val uri = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainName()).build()
            val builder: Request.Builder = request.newBuilder().url(uri)
            (if (builder !is Request.Builder) builder.build() else OkHttp3Instrumentation.build(
                builder
            ))
        } else request


        return chain.proceed(finalRequest)

    }
}
