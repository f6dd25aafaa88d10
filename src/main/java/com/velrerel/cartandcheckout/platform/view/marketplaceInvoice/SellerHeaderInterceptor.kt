/*
 * Rewrites each seller request on its way down the OkHttp chain, replacing its headers with the
 * set from ApiClient.instance.buildHeaders. It appends an X-DOMAIN query parameter only when both
 * isDomainHeaderEnabled and apiCacheEnabled are true. On the seller client it is added before
 * SellerRefreshTokenInterceptor, so that interceptor's retry never comes back through here and
 * rebuilds its own headers instead.
 */
package com.velrerel.cartandcheckout.platform.view.marketplaceInvoice

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences

internal class SellerHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isDomainHeaderEnabled: Boolean,
    private val myCacheTime: Long,
    private val apiCacheEnabled: Boolean,
    private val appPreferences: AppPreferences,
    private val isStrictlyAuthenticated: Boolean,
    private val tenantId: String,
    private val defaultDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The headers are replaced as a whole rather than merged, so any header not returned by
        // buildHeaders is dropped; buildHeaders is given the untouched incoming request.
        var builder = request.newBuilder().headers(
            ApiClient.instance.buildHeaders(
                request,
                token,
                isDomainHeaderEnabled,
                myCacheTime,
                apiCacheEnabled,
                appPreferences,
                isStrictlyAuthenticated,
                tenantId,
                defaultDomain
            )
        )
        if (builder is Request.Builder) {
            request = OkHttp3Instrumentation.build(builder)
        } else {
            request = builder.build()
        }
        if (isDomainHeaderEnabled && apiCacheEnabled) {
            // The copy keeps the headers set above. addQueryParameter adds rather than overwrites,
            // so ?q=a becomes ?q=a&X-DOMAIN=<domainName>, and an existing X-DOMAIN stays alongside
            // the new one.
            val url = request.url.newBuilder()
                .addQueryParameter("X-DOMAIN", defaultDomain.domainName)
                .build()
            builder = request.newBuilder().url(url)
            if (builder is Request.Builder) {
                request = OkHttp3Instrumentation.build(builder)
            } else {
                request = builder.build()
            }
        }
        return chain.proceed(request)
    }
}
