/*
 * Swaps the headers of every request for the set built by ApiClient.buildHeaders and passes it on.
 * Authorized calls with addDomainParam set also get apiDomain.domain() appended to the URL as an
 * X-DOMAIN query parameter.
 */
package com.velrerel.velrerel.platform.view.main

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class TokenHeaderInterceptor5(private val token: HeaderAuthenticationToken,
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
            // The URL changes only if both flags are true. Since addQueryParameter appends, a URL
            // already holding X-DOMAIN gains a second copy.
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
