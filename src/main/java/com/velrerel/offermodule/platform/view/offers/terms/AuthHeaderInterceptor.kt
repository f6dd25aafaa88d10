/*
 * Rebuilds each outgoing request with the full header set from ApiClient.buildHeaders, using the
 * token, flags, cache time, preferences, tenant and domain given to the constructor, and then
 * passes it down the chain. When authEnabled and domainEnabled are both true, it also adds the
 * domain as an X-DOMAIN query parameter. No state changes between calls.
 */
package com.velrerel.offermodule.platform.view.offers.terms

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken, private val authEnabled: Boolean,
    private val cacheTime: Long, private val domainEnabled: Boolean,
    private val prefs:
    AppPreferences, private val useTenant: Boolean, private val tenantId: String, private val
    domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Request.Builder.headers replaces every header of the original request, so only headers
        // returned by buildHeaders are sent.
        val requestBuilder: Request.Builder = original.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    original,
                    token,
                    authEnabled,
                    cacheTime,
                    domainEnabled,
                    prefs,
                    useTenant,
                    tenantId,
                    domain
                )
            )
        var request: Request = requestBuilder.build()
        // The factory passes authEnabled = false, so in that setup the URL is left unchanged and
        // only the headers differ.
        if (authEnabled && domainEnabled) {
            val newUrl: HttpUrl = request.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build()
            val requestBuilder2: Request.Builder = request.newBuilder().url(newUrl)
            request = requestBuilder2.build()
        }
        val mainResponse = chain.proceed(request)
        return mainResponse
    }
}
