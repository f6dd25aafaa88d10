/*
 * Replaces each outgoing request's headers with the set produced by ApiClient.buildHeaders from
 * the constructor values, then forwards the request down the OkHttp chain. When both tenantScoped
 * and apisCacheEnabled are true, the domain value is also appended to the URL as an X-DOMAIN query
 * parameter.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.enternumber

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val tenantScoped: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val isAlternate: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()


        // headers() swaps in the whole header set, so a header already on the incoming request
        // survives only if buildHeaders carries it over.
        request.newBuilder().headers(
            ApiClient.buildHeaders (
                request, token, tenantScoped, cacheTime, apisCacheEnabled, prefs, isAlternate, tenantId, domain
            )
        ).let {
            val headersRequest = it.build()
            return chain.proceed(
                if (tenantScoped && apisCacheEnabled) {
                    val url =
                        headersRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value)
                            .build()
                    headersRequest.newBuilder().url(url).build()
                } else headersRequest
            )
        }
    }
}
