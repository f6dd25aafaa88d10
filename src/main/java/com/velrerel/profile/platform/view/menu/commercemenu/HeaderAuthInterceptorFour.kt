/*
 * OkHttp application interceptor that swaps the request's headers for the set produced by
 * ApiClient.buildHeaders and then proceeds down the chain. When sendDomainHeader and
 * apisCacheEnabled are both true, it first adds domain.value() to the URL. MenuViewModelFactory
 * uses it on the languages client with cacheBypass = true and sendDomainHeader = false, so there
 * the URL is never touched.
 */
package com.velrerel.profile.platform.view.menu.commercemenu

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

// Adds the auth headers and, for cached per-domain calls, the X-DOMAIN query parameter.
class HeaderAuthInterceptorFour(
    private val token: HeaderAuthenticationToken,
    private val sendDomainHeader: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val cacheBypass: Boolean,
    private val tag: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The builder starts from the incoming request, so method, URL and body carry over; only
        // the header set is replaced wholesale.
        val builder: Request.Builder = request
            .newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    sendDomainHeader,
                    cacheTime,
                    apisCacheEnabled,
                    prefs,
                    cacheBypass,
                    tag,
                    domain
                )
            )
        val final = builder.build()
        // For example, in the languages client sendDomainHeader is false, so this branch is
        // skipped whatever the cache setting.
        if (sendDomainHeader && apisCacheEnabled) {
            val httpUrl = final.url
            val newHttpUrl = httpUrl
                .newBuilder()
                .addQueryParameter(
                    "X-DOMAIN", domain.value()
                ).build()
            // Only the URL changes here; the headers built above stay on the request.
            val builderUrl = final.newBuilder().url(newHttpUrl)
            return chain.proceed(builderUrl.build())
        }

        return chain.proceed(final)
    }
}
