/*
 * Replaces the header set of each outgoing request with the result of ApiClient.buildHeaders,
 * computed from the original request and the fixed constructor settings, and forwards it. When
 * both isAuthEnabled and addDomainParam hold, an X-DOMAIN query parameter with domain.value is
 * added to the URL first.
 */
package com.velrerel.loyalty.platform.view.brinevik

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class DomainAuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isAuthEnabled: Boolean,
    private val cacheTime: Long,
    private val addDomainParam: Boolean,
    private val appPrefs: AppPreferences,
    private val useDomainHeader: Boolean,
    private val source: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val built = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isAuthEnabled,
                    cacheTime,
                    addDomainParam,
                    appPrefs,
                    useDomainHeader,
                    source,
                    domain
                )
            ).build()

        // addQueryParameter appends rather than replaces, so a URL that already has X-DOMAIN would
        // carry two values.
        if (isAuthEnabled && addDomainParam) {
            val url = built.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build()
            return chain.proceed(built.newBuilder().url(url).build())
        }
        return chain.proceed(built)
    }
}
