/*
 * Prepares every request for the server and leaves responses untouched. The header set is rebuilt
 * from scratch by ApiClient.instance.buildHeaders, using the token, cache values, preferences and
 * domain given at construction. When both addDomainParam and apisCacheEnabled are set,
 * domain.value is also added to the URL as a query parameter.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.pastorder

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class HeaderAuthInterceptor7(
    private val token: HeaderAuthenticationToken,
    private val addDomainParam: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val preferences: AppPreferences,
    private val forceHeaders: Boolean,
    private val headerValue: String,
    private val domain: ApiDomain
) :
    Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // headers() overwrites the request's existing headers instead of adding to them, so any
        // header the caller set needs buildHeaders to keep it.
        var requestBuilder = request.newBuilder().headers(
            ApiClient.instance.buildHeaders(
                request,
                token,
                addDomainParam,
                cacheTime, apisCacheEnabled, preferences, forceHeaders, headerValue,
                domain
            )
        )

        /**
         * Use domain param for apis cache
         */
        if (addDomainParam && apisCacheEnabled) {
            // With either flag false this block is skipped and the URL is sent unchanged.
            val originalHttpUrl = request.url
            val url = originalHttpUrl.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value).build()
            requestBuilder = requestBuilder.url(url)
        }
        return chain.proceed(requestBuilder.build())
    }
}
