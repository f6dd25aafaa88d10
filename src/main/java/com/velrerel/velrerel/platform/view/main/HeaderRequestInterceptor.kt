/*
 * Sends every request on with headers produced by ApiClient.buildHeaders from the values captured
 * at construction. In secure debug mode it also appends domain.value() to the URL as an X-DOMAIN
 * query parameter.
 */
package com.velrerel.velrerel.platform.view.main

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HeaderRequestInterceptor(
    private val authToken: HeaderAuthenticationToken,
    private val secure: Boolean,
    private val timestamp: Long,
    private val debug: Boolean,
    private val prefs: AppPreferences,
    private val guest: Boolean,
    private val deviceId: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Call our ApiClient.buildHeaders directly
        val original = chain.request()
        // Because the header set is swapped wholesale, any header placed on the request upstream
        // is lost unless buildHeaders puts it back.
        val request = original.newBuilder()
            .headers(ApiClient.buildHeaders(original, authToken, secure, timestamp,
                debug, prefs, guest, deviceId, domain))
            .build()

        if (secure && debug) {
            val httpUrl = request.url.newBuilder().addQueryParameter(
                "X-DOMAIN",
                domain.value()
            ).build()

            // The headers built above carry over, since only the URL is swapped on the new
            // builder.
            return chain.proceed(request.newBuilder().url(httpUrl).build())
        }

        return chain.proceed(request)
    }
}
