/*
 * Swaps in the headers that ApiClient.buildHeaders produces from the stored token, prefs, tenant
 * and domain settings for every request, then forwards the request once through chain.proceed.
 * When forceDomain and cacheEnabled are both set, the domain value also travels in the URL query.
 */
package com.velrerel.cartandcheckout.platform.view.editsellerorder

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class AuthHeaderInterceptor(token: HeaderAuthenticationToken, forceDomain: Boolean, cacheTime: Long, cacheEnabled: Boolean, prefs: AppPreferences, useTenantHeader: Boolean, tenant: String, domain: ApiDomain) : Interceptor {
    private val cacheEnabled: Boolean
    private val cacheTime: Long
    private val domain: ApiDomain
    private val forceDomain: Boolean
    private val prefs: AppPreferences
    private val tenant: String
    private val token: HeaderAuthenticationToken
    private val useTenantHeader: Boolean

    init {
        this.token = token
        this.forceDomain = forceDomain
        this.cacheTime = cacheTime
        this.cacheEnabled = cacheEnabled
        this.prefs = prefs
        this.useTenantHeader = useTenantHeader
        this.tenant = tenant
        this.domain = domain
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var original = chain.request()
        // The incoming request is passed to buildHeaders too, and the result replaces its whole
        // header set rather than adding to it.
        val builder = original.newBuilder().headers(
            ApiClient.buildHeaders(original, token, forceDomain, cacheTime, cacheEnabled, prefs, useTenantHeader, tenant, domain)
        )
        original =  if (builder !is Request.Builder)
                    builder.build()
                else
                    OkHttp3Instrumentation.build(builder)
        var request = original
        // request defaults to the header-rebuilt request; this block only swaps in a copy whose
        // URL gains one more X-DOMAIN parameter, e.g. ?page=2 turns into ?page=2&X-DOMAIN=
        // followed by domain.value.
        if (forceDomain && cacheEnabled) {
            val httpUrl = original.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build()
            val newRequest =
                original.newBuilder().url(httpUrl)
            request = if (newRequest !is Request.Builder)
                    newRequest.build()
                else
                    OkHttp3Instrumentation.build(newRequest)
        }
        // Exactly one proceed call per intercept, and the response is returned untouched.
        val response = chain.proceed(request)
        return response
    }
}
