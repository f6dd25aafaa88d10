/*
 * Rebuilds each outgoing request with the header set that ApiClient.buildHeaders derives from the
 * original request and the constructor values, then sends it on. Only when useDomainQuery and
 * cacheEnabled are both true is an X-DOMAIN query parameter holding domain.value appended to the
 * URL.
 */
package com.velrerel.emoneymodule.platform.view.electricity.reading

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class CardAuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val useDomainQuery: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val forceRefresh: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // headers() replaces the whole header set, so headers already on the request survive only
        // if buildHeaders returns them.
        val headerBuilder = original
            .newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    original,
                    token,
                    useDomainQuery,
                    cacheTime,
                    cacheEnabled,
                    prefs,
                    forceRefresh,
                    tenantId,
                    domain
                )
            );

        val request = headerBuilder.build()

        // OkHttp's cache keys entries by URL, so this makes the domain part of each cached entry's
        // key.
        val newRequest = if (useDomainQuery && cacheEnabled) {
            val newUrl = request
                .url
                .newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build()

            val withUrlRequest = request.newBuilder().url(newUrl)

            withUrlRequest.build()
        } else {
            request
        }

        return chain.proceed(newRequest)
    }
}
