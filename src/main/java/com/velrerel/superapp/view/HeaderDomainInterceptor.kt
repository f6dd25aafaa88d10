/*
 * Gives each request a header set rebuilt by ApiClient.buildHeaders and, only if useDomainHeader
 * and addDomainQuery are both true, an X-DOMAIN query parameter taken from apiDomain, then sends
 * it once through the chain.
 */
package com.velrerel.superapp.view

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class HeaderDomainInterceptor(private val tokenHeader: HeaderAuthenticationToken, private val useDomainHeader: Boolean, private val requestTime: Long, private val addDomainQuery: Boolean, private val appPreferences: AppPreferences, private val isStaging: Boolean, private val locale: String, private val apiDomain: ApiDomain) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Existing headers are replaced, not merged; buildHeaders sees the original request as it
        // came from the chain.
        val request = chain.request()
            .newBuilder()
            .headers(ApiClient.buildHeaders(chain.request(), tokenHeader, useDomainHeader, requestTime, addDomainQuery, appPreferences, isStaging, locale, apiDomain))
            .build()
        // OkHttp URL-encodes the value, and if the URL already has X-DOMAIN a second one is added.
        val requestWithDomain = if (useDomainHeader && addDomainQuery) {
            request.newBuilder()
                .url(
                    request.url
                        .newBuilder()
                        .addQueryParameter("X-DOMAIN", apiDomain.domain())
                        .build()
                ).build()
        } else request
        return chain.proceed(requestWithDomain)
    }

}
