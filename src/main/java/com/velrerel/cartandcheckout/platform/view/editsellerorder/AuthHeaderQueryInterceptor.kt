/*
 * Adds authentication and configuration headers to each request and, only when forceDomain and
 * cacheEnabled are both true, a domain query parameter, then hands it to the next interceptor. All
 * inputs are read-only fields set once at construction, so behaviour depends only on them and on
 * what buildHeaders returns for the request.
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

class AuthHeaderQueryInterceptor(token: HeaderAuthenticationToken, forceDomain: Boolean, cacheTime: Long, cacheEnabled: Boolean, prefs: AppPreferences, useTenantHeader: Boolean, tenant: String, domain: ApiDomain) : Interceptor {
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
        // All headers of the incoming request are dropped in favour of the set buildHeaders
        // returns for it.
        val builder = request.newBuilder().headers(
            ApiClient.buildHeaders(request, token, forceDomain, cacheTime, cacheEnabled, prefs, useTenantHeader, tenant, domain)
        )
        val appRequest =  if (builder !is Request.Builder)
                builder.build()
            else
                OkHttp3Instrumentation.build(builder)
        request = appRequest
        // The factory constructs this interceptor with forceDomain false, so on that client this
        // branch is skipped and appRequest goes out with its headers changed and its URL
        // untouched.
        if (forceDomain && cacheEnabled) {
            val httpUrl = request.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build()
            var builder2 =
                request.newBuilder().url(httpUrl)
            // When this branch is taken, the X-DOMAIN copy is sent and appRequest never is; each
            // path calls proceed once.
            return chain.proceed(
                if (builder2 !is Request.Builder)
                    builder2.build()
                else
                    OkHttp3Instrumentation.build(builder2)
            )
        }
        return chain.proceed(appRequest)
    }
}
