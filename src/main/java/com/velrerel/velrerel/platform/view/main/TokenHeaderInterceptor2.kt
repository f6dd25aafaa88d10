/*
 * Replaces the headers of every request with those from ApiClient.buildHeaders, then sends it on.
 * When isAuthorized and addDomainParam are both true, it also puts apiDomain.domain() into the URL
 * as an X-DOMAIN query parameter.
 */
package com.velrerel.velrerel.platform.view.main

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class TokenHeaderInterceptor2(private val token: HeaderAuthenticationToken,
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
            // The domain parameter needs both flags; with either false the URL is untouched.
            // Because addQueryParameter appends, an existing X-DOMAIN parameter would end up
            // twice.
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
