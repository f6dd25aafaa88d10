/*
 * Rebuilds each request's headers through ApiClient.buildHeaders before sending it down the chain.
 * When both enabled and addDomainParam are true, it also appends domain.domainValue() to the URL
 * as an X-DOMAIN query parameter. The second request is derived from the header-bearing one, so
 * both changes reach the server together.
 */
package com.velrerel.emoneymodule.platform.view.subservices

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class QueryDomainInterceptor(
    private val token: HeaderAuthenticationToken, private val enabled: Boolean,
    private val cacheTime: Long,
    private val addDomainParam: Boolean,
    private val prefs: AppPreferences,
    private val secure: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
): Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Every header of the incoming request is discarded in favour of the set buildHeaders
        // returns for it.
        val requestBuilder = chain.request().newBuilder()
            .headers(
                ApiClient.buildHeaders(chain.request(), token, enabled, cacheTime, addDomainParam, prefs, secure, tenantId, domain)
            )

        var requestWithHeaders = OkHttp3Instrumentation.build(requestBuilder)

        // SubServicesViewModelFactory passes enabled as true and the API cache flag as
        // addDomainParam, so X-DOMAIN is present exactly when disk caching is on.
        if (enabled && addDomainParam) {
            val newUrl = requestWithHeaders.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.domainValue())
                .build()

            // newBuilder() on the already rebuilt request keeps the new headers while only the URL
            // changes.
            requestWithHeaders = OkHttp3Instrumentation.build(requestWithHeaders.newBuilder().url(newUrl))
        }

        return chain.proceed(requestWithHeaders)
    }
}
