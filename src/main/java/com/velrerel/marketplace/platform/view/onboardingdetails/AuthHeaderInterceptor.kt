/*
 * Adds headers to every outgoing OkHttp request before it moves down the chain. The headers come
 * from ApiClient.buildHeaders, built from the original request and the constructor settings. When
 * both addAuthHeader and addDomainHeader are true, the domain value is also appended to the URL as
 * an X-DOMAIN query parameter.
 */
package com.velrerel.marketplace.platform.view.onboardingdetails

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences

class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken?,
    private val addAuthHeader: Boolean,
    private val cacheTime: Long,
    private val addDomainHeader: Boolean,
    private val preferences: AppPreferences,
    private val tenantScoped: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    override fun intercept(
        chain: Interceptor.Chain
    ): Response {
        // Request.Builder.headers replaces the request's whole header set, so only what
        // buildHeaders returns is sent. token!! requires a non-null token and throws
        // NullPointerException here otherwise.
        val original = chain.request()
        // Request customization: add request headers
        val httpBuilder: Request.Builder = original.newBuilder().headers(
            ApiClient.buildHeaders(
                original,
                token!!,
                addAuthHeader,
                cacheTime,
                addDomainHeader,
                preferences,
                tenantScoped,
                tenantId,
                domain
            )
        )

        var request: Request = OkHttp3Instrumentation.build(
            httpBuilder
        )
        // Both flags must be true; with either one false the URL is left untouched. For a domain
        // value d, /path becomes /path?X-DOMAIN=d, and any existing query parameters are kept
        // ahead of it.
        if (addAuthHeader && addDomainHeader) {
            val newUrl =
                request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value)
                    .build()
            request = OkHttp3Instrumentation.build(
                request.newBuilder().url(newUrl)
            )
        }
        return chain.proceed(request)
    }
}
