/*
 * Rewrites each outgoing request before passing it down the chain. Its headers are replaced by the
 * set from ApiClient.buildHeaders, and for authorized calls with addDomainParam,
 * apiDomain.domain() is added as an X-DOMAIN query parameter.
 */
package com.velrerel.velrerel.platform.view.main

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class TokenHeaderInterceptor(private val token: HeaderAuthenticationToken,
    private val isAuthorized: Boolean, private val requestTime: Long,
    private val addDomainParam: Boolean, private val appPreferences: AppPreferences,
    private val useDefaultHeaders: Boolean, private val locale: String,
    private val apiDomain: ApiDomain) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().let { oldRequest ->
            val requestBuilder = oldRequest.newBuilder().headers(ApiClient.buildHeaders(
                oldRequest, token, isAuthorized,
                requestTime, addDomainParam,
                appPreferences, useDefaultHeaders, locale, apiDomain
            ))
            // Both flags must be true, or the URL stays as it was. addQueryParameter appends
            // rather than replaces, so a URL already carrying X-DOMAIN gets a second one.
            if (isAuthorized && addDomainParam) {
                val newUrl = oldRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domain())
                    .build()
                requestBuilder.url(newUrl)
            } else {
                requestBuilder
            }
        }.build()

        return chain.proceed(request)
    }
}
