/*
 * Prepares each order history request before it continues down the chain. All headers are replaced
 * with the set ApiClient.buildHeaders builds from this interceptor's constructor values.
 */
package com.velrerel.orderhistory.platform.view.editorder

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class OrderHistoryAuthInterceptor(private val token: HeaderAuthenticationToken, private val authEnabled: Boolean,
                                  private val cacheTime: Long, private val cacheEnabled: Boolean, private val prefs: AppPreferences,
                                  private val debug: Boolean, private val extraHeader: String, private val apiDomain: ApiDomain
) : Interceptor {
    override
    fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        var modifiedHeaders = ApiClient.buildHeaders(original, token, authEnabled, cacheTime, cacheEnabled, prefs, debug, extraHeader, apiDomain)

        var request =
                original.newBuilder()
                        .headers(modifiedHeaders)
                        .build()

        // Both flags must be true for the URL to change. The factory constructs this interceptor
        // with authEnabled false, so there requests keep their URL. Otherwise X-DOMAIN is appended
        // after any existing query parameters.
        if (authEnabled && cacheEnabled) {
            val originalHttpUrl = request.url
            val url = originalHttpUrl.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.getDomain()).build()

            val requestBuilder = request.newBuilder().url(url)
            request = requestBuilder.build()
        }

        return chain.proceed(request)
    }
}
