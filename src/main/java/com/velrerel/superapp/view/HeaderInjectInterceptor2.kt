/*
 * Replaces the headers of every request with those from buildHeaders and adds an X-DOMAIN query
 * parameter only when useCache and isSecure are both on. It then sends the result on through the
 * chain. Headers are built first, so buildHeaders sees the URL without that parameter.
 */
package com.velrerel.superapp.view

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

/**
 * The constructor values are fixed per instance and handed unchanged to buildHeaders on every
 * call.
 */
class HeaderInjectInterceptor2(
    private val token: HeaderAuthenticationToken,
    private val useCache: Boolean,
    private val cacheAgeMs: Long,
    private val isSecure: Boolean,
    private val prefs: AppPreferences,
    private val isDebug: Boolean,
    private val language: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()

        var request = originalRequest.newBuilder()
            .headers(
                ApiClient.instance.buildHeaders(
                    originalRequest,
                    token,
                    useCache,
                    cacheAgeMs,
                    isSecure,
                    prefs,
                    isDebug,
                    language,
                    apiDomain
                )
            )
            .let { builder ->
                OkHttp3Instrumentation.build(builder)
            }

        // If either flag is false, the request keeps its original URL and only its headers differ.
        if (useCache && isSecure) {
            val urlWithParam = request.url.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.getDomain())
                .build()

            request = request.newBuilder()
                .url(urlWithParam)
                .let { builder ->
                    OkHttp3Instrumentation.build(builder)
                }
        }

        // Whatever the next stage returns is passed back as is, because this class never inspects
        // the response.
        return chain.proceed(request)
    }
}
