/*
 * Rewrites each request before it continues down the chain. Its headers are replaced by the output
 * of ApiClient.buildHeaders for the configured token, cache settings, preferences and domain. When
 * domainQueryEnabled and the cache flag are both set, the domain is also added to the URL as the
 * X-DOMAIN query parameter. The response is not touched; it returns exactly as the next link
 * produced it.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cmi

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor(
    token: HeaderAuthenticationToken,
    domainQueryEnabled: Boolean,
    cacheTime: Long,
    isApisCacheEnabled: Boolean,
    appPrefs: AppPreferences,
    secondaryHeaders: Boolean,
    headerValue: String,
    apiDomain: ApiDomain
) : Interceptor {

    private val token: HeaderAuthenticationToken = token
    private val domainQueryEnabled: Boolean = domainQueryEnabled
    private val cacheTime: Long = cacheTime
    /**
     * The constructor's isApisCacheEnabled is kept under this name. It is passed to buildHeaders
     * and also used in the X-DOMAIN check.
     */
    private val cacheEnabled: Boolean = isApisCacheEnabled
    private val appPrefs: AppPreferences = appPrefs
    private val secondaryHeaders: Boolean = secondaryHeaders
    private val headerValue: String = headerValue
    private val domain: ApiDomain = apiDomain

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val headersRequest: Request
        val finalRequest: Request

        var buildHeaders = ApiClient.buildHeaders(
            originalRequest, token, domainQueryEnabled,
            cacheTime, cacheEnabled, appPrefs,secondaryHeaders, headerValue, domain
        )
        val requestBuilder: Request.Builder = originalRequest.newBuilder().headers(buildHeaders)

        // The builder's declared type makes this check false, so OkHttp3Instrumentation.build
        // always produces the request.
        headersRequest = if (requestBuilder !is Request.Builder)
            requestBuilder.build()
        else OkHttp3Instrumentation.build(requestBuilder)

        // Example: CMIOperationViewModelFactory passes domainQueryEnabled false for the payment
        // client, so this branch is skipped there whatever the cache setting. The URL changes only
        // when both flags are true.
        if (domainQueryEnabled && cacheEnabled) {
            val domainUrl: HttpUrl = headersRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
            val request: Request.Builder = headersRequest.newBuilder().url(domainUrl)
            finalRequest = if (request !is Request.Builder)
                request.build()
            else OkHttp3Instrumentation.build(request)
        } else {
            finalRequest = headersRequest
        }

        return chain.proceed(finalRequest)
    }


}
