/*
 * Replaces the headers of each request with those built by ApiClient.buildHeaders from the
 * constructor values, then forwards it. When useDomainQuery and cacheEnabled are both set, it also
 * appends domain.value as an X-DOMAIN query parameter, so cached responses are told apart by
 * domain in OkHttp's URL-keyed cache.
 */
package com.velrerel.emoneymodule.platform.view.electricity.reading

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class ConfigAuthInterceptor(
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
        // The request is passed to buildHeaders too, and any header already on it is kept only if
        // buildHeaders returns it, since headers() replaces the full set.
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
            )

        val request = headerBuilder.build()

        // Existing query parameters are kept, and addQueryParameter appends X-DOMAIN after them
        // and encodes its value.
        val newRequest = if (useDomainQuery && cacheEnabled) {
            val newUrl = request.url
                .newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build()

            val requestNewUrlBuilder: Request.Builder = request.newBuilder().url(newUrl)

            requestNewUrlBuilder.build()

        } else {
            request
        }

        return chain.proceed(newRequest)

    }

}
