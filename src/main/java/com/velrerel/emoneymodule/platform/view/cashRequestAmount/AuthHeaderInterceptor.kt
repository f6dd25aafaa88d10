/*
 * Rewrites each outgoing request before passing it down the OkHttp chain. The whole header set is
 * replaced by what ApiClient.buildHeaders derives from the original request and this instance's
 * settings. Only when domainHeader and cacheEnabled are both true is an X-DOMAIN query parameter
 * carrying apiDomain.value appended to the URL.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestAmount

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

/**
 * Interceptor that adds authentication headers to the request.
 */
class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val domainHeader: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val useTenant: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // headers() replaces every existing header rather than merging, so a header set by the
        // caller survives only if buildHeaders carries it over from the request passed in.
        var request: Request = chain.request()
        // Build new request
        val builder: Request.Builder = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    domainHeader,
                    cacheTime,
                    cacheEnabled,
                    prefs,
                    useTenant,
                    tenantId,
                    apiDomain
                )
            )
        request = builder.build()

        // With domainHeader false, as the factory passes, the URL reaches the next interceptor
        // unchanged.
        if (domainHeader && cacheEnabled) {
            val url = request.url.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.value)
                .build()
            val builder = request.newBuilder().url(url)
            request = builder.build()
        }

        return chain.proceed(request)
    }
}
