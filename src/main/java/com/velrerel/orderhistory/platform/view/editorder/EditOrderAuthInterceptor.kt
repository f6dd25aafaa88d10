/*
 * Rewrites each request before it continues down the OkHttp chain. The header set is replaced with
 * the result of ApiClient.buildHeaders for this interceptor's settings. When authEnabled and
 * cacheEnabled are both true, an X-DOMAIN query parameter from apiDomain is also added to the URL.
 */
package com.velrerel.orderhistory.platform.view.editorder

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class EditOrderAuthInterceptor(
    private val token: HeaderAuthenticationToken, private val authEnabled: Boolean,
    private val cacheTime: Long, private val cacheEnabled: Boolean, private val prefs: AppPreferences,
    private val debug: Boolean, private val extraHeader: String, private val apiDomain: ApiDomain
) : Interceptor {
    override
    fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val modifiedHeaders =
            ApiClient.buildHeaders(original, token, authEnabled, cacheTime, cacheEnabled, prefs, debug, extraHeader, apiDomain)

        // headers() replaces all the request's headers, so a header on the original request
        // survives only if buildHeaders puts it in the result.
        var request =
            original.newBuilder()
                .headers(modifiedHeaders)
                .build()

        if (authEnabled && cacheEnabled) {
            val originalHttpUrl = request.url
            val url = originalHttpUrl.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.getDomain()).build()

            val requestBuilder = request.newBuilder().url(url)
            request = requestBuilder.build()
        }

        return chain.proceed(request)
    }
}
