/*
 * Rewrites each outgoing balance-inquiry request before it leaves. Its header set is replaced by
 * what ApiClient.buildHeaders returns for the constructor's token, preferences and flags. When
 * domain and API caching are both on, the domain name is also added to the URL as an X-DOMAIN
 * query parameter.
 */
package com.velrerel.emoneymodule.platform.view.workflowinputamount

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SelnoRelHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isDomainEnabled: Boolean,
    private val cacheTime: Long,
    private val isApisCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val isDebugMode: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Request.Builder.headers replaces every existing header, so only headers that
        // buildHeaders returns survive.
        val builder = request.newBuilder().headers(
            ApiClient.buildHeaders(
                request,
                token,
                isDomainEnabled,
                cacheTime,
                isApisCacheEnabled,
                prefs,
                isDebugMode,
                tenantId,
                domain
            )
        )

        var newRequest: Request = builder.build()

        // Needs both flags; the factory constructs this interceptor with isDomainEnabled false, so
        // the URL is left unchanged there.
        if (isDomainEnabled && isApisCacheEnabled) {
            val queryUrl = newRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainName).build()

            val builder = newRequest.newBuilder().url(queryUrl)

            newRequest = builder.build()
        }

        return chain.proceed(newRequest)
    }
}
