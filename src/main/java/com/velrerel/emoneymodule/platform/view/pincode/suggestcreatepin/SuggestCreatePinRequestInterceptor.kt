/*
 * Rewrites every outgoing request's headers with ApiClient.buildHeaders before passing it on.
 * Request.Builder.headers replaces the whole header set, so a header the caller set survives only
 * if buildHeaders returns it. When isAlternate and isCacheEnabled are both true, the domain name
 * is also added as an X-DOMAIN query parameter.
 */
package com.velrerel.emoneymodule.platform.view.pincode.suggestcreatepin

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class SuggestCreatePinRequestInterceptor(
    private val token: HeaderAuthenticationToken, private val isAlternate: Boolean,
    private val cacheTime: Long, private val isCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val isSecure: Boolean, private val extraHeader: String,
    private val domain: ApiDomain
) :
    Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val modifiedRequest = originalRequest.newBuilder().headers(
            ApiClient.buildHeaders(
                originalRequest,
                token, isAlternate, cacheTime, isCacheEnabled, prefs,
                isSecure, extraHeader, domain
            )
        ).build()
        // change domain for alternate token
        val request = if (isAlternate && isCacheEnabled) {
            // The factories shown pass false for isAlternate, so with them the URL stays
            // unchanged.
            val url: HttpUrl =
                modifiedRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domain).build()
            modifiedRequest.newBuilder().url(url).build()
        } else modifiedRequest
        return chain.proceed(request)
    }

}
