/*
 * Gives each request the header set built by ApiClient.buildHeaders, replacing its old headers,
 * and passes it down the chain. For authorized calls with addDomainParam set, an X-DOMAIN query
 * parameter holding apiDomain.domain() is added to the URL.
 */
package com.velrerel.velrerel.platform.view.main

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class TokenHeaderInterceptor3(private val token: HeaderAuthenticationToken,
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
            // Only when both flags are true is the URL changed. addQueryParameter appends, so a
            // URL that already has X-DOMAIN would then hold it twice.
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
