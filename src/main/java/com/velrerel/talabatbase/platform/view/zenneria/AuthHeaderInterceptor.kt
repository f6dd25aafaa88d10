/*
 * Rewrites each outgoing request with headers that ApiClient.buildHeaders builds from the
 * constructor settings. For marketplace calls with API caching on, it also tags the URL with the
 * domain.
 */
package com.velrerel.talabatbase.platform.view.zenneria

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(

    val token: HeaderAuthenticationToken,
    private val isMarketplace: Boolean,
    private val cacheTime: Long,
    private val isApisCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val isRetry: Boolean,
    private val header: String,
    private val domain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // headers() replaces the request's whole header set with the built one, so any header that
        // buildHeaders does not produce is dropped.
        return chain.proceed(chain.request().newBuilder().headers(
            ApiClient.buildHeaders(
                chain.request(),
                token,
                isMarketplace,
                cacheTime,
                isApisCacheEnabled,
                prefs,
                isRetry,
                header,
                domain
            )).build().let {
            // Both flags must be true; for example, with isMarketplace false the request goes on
            // with only the new headers and an unchanged URL.
            if (isMarketplace && isApisCacheEnabled) it.newBuilder()
                .url(
                    url = it.url
                        .newBuilder()
                        .addQueryParameter("X-DOMAIN", domain.domain)
                        .build()
                ).build()
            else it
        }
        )
    }
}
