/*
 * Rebuilds each request with the headers from ApiClient.buildHeaders, dropping its previous ones,
 * and forwards it. If the call is authorized and addDomainParam is true, it also appends
 * apiDomain.domain() to the URL as the X-DOMAIN query parameter.
 */
package com.velrerel.velrerel.platform.view.main

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class TokenHeaderInterceptor4(private val token: HeaderAuthenticationToken,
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
            // Both flags are needed; otherwise the original URL is kept. addQueryParameter
            // appends, so an X-DOMAIN already in the URL would appear a second time.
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
