/*
 * Rebuilds each outgoing request's headers from ApiClient.buildHeaders using the values fixed at
 * construction, optionally appends an X-DOMAIN query parameter, and passes the result down the
 * OkHttp chain. No state changes between calls, so one instance can serve every request of a
 * client.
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

class AuthHeaderDomainInterceptor(token: HeaderAuthenticationToken, forceDomain: Boolean, cacheTime: Long, cacheEnabled: Boolean, prefs: AppPreferences, useTenantHeader: Boolean, tenant: String, domain: ApiDomain) : Interceptor {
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
        var request = chain.request()
        // headers() replaces every header on the copy, so a header the incoming request carried
        // survives only if buildHeaders puts it in the returned set.
        val builder = request.newBuilder().headers(
            ApiClient.buildHeaders(request, token, forceDomain, cacheTime, cacheEnabled, prefs, useTenantHeader, tenant, domain)
        )
        // newBuilder() returns a Request.Builder, so the request is built through
        // OkHttp3Instrumentation.build.
        val request2 =  if (builder !is Request.Builder)
                    builder.build()
                else
                    OkHttp3Instrumentation.build(builder)
        request = request2
        // Both flags must be true; with either one false, the header-only request goes out.
        // Example: a URL ending in orders?id=7 becomes orders?id=7 followed by &X-DOMAIN= and
        // domain.value, and the parameter is appended even if the URL already has one.
        if (forceDomain && cacheEnabled) {
            val httpUrl = request.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build()
            var builder2 =
                request.newBuilder().url(httpUrl)
            return chain.proceed(
                if (builder2 !is Request.Builder)
                    builder2.build()
                else
                    OkHttp3Instrumentation.build(builder2)
            )
        }
        return chain.proceed(request2)
    }
}
