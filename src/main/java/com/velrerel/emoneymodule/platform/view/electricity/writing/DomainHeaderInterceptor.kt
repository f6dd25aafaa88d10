/*
 * Rewrites each request on its way down the OkHttp chain. The request's headers are replaced by
 * the set that ApiClient.buildHeaders returns for the constructor's settings. When addAuthHeader
 * and addDomainHeader are both true, the domain's value is also appended to the URL as an X-DOMAIN
 * query parameter.
 */
package com.velrerel.emoneymodule.platform.view.electricity.writing

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.IOException
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class DomainHeaderInterceptor constructor(
    private val token: HeaderAuthenticationToken,
    private val addAuthHeader: Boolean,
    private val timeout: Long,
    private val addDomainHeader: Boolean,
    private val prefs: AppPreferences,
    private val useCache: Boolean,
    private val language: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        // headers() replaces every header of the original request, so any header missing from the
        // returned set is dropped.
        requestBuilder.headers(
            ApiClient.buildHeaders(
                originalRequest, token, addAuthHeader,
                timeout, addDomainHeader, prefs, useCache, language, domain
            )
        )
        var request = OkHttp3Instrumentation.build(requestBuilder)
        // The factory's second client passes addAuthHeader as false, so there this branch never
        // runs, whatever addDomainHeader is.
        if (addAuthHeader && addDomainHeader) {
            // add domain query parameter to the request modified to the original url.
            val url = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
            request = OkHttp3Instrumentation.build(request.newBuilder().url(url))
        }
        return chain.proceed(request)
    }
}
