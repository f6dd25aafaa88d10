/*
 * Rewrites each outgoing request so that its headers come wholly from ApiClient.buildHeaders,
 * which is fed the token, cache and domain settings fixed at construction. It can then append an
 * X-DOMAIN query parameter before passing the request on. The interceptor keeps no mutable state,
 * so the same settings are reused for every request it sees.
 */
package com.velrerel.cartandcheckout.platform.view.cartsummary

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(

    private val authToken: HeaderAuthenticationToken,

    private val addDomainQuery: Boolean,

    private val cacheTime: Long,

    private val apisCacheEnabled: Boolean,

    private val prefs: AppPreferences,

    private val useBearer: Boolean,

    private val tenantId: String,

    private val domain: ApiDomain

) : Interceptor {

    override fun intercept(
        chain: Interceptor.Chain
    ): Response {

        val request = chain.request()

        // headers(...) replaces the whole header set instead of adding to it, so a header set by
        // the caller survives only if buildHeaders carries it over from the original request it is
        // given.
        var newRequest =
            request.newBuilder()
                .headers(
                    ApiClient
                        .buildHeaders(
                            request,
                            authToken,
                            addDomainQuery,
                            cacheTime,
                            apisCacheEnabled,
                            prefs,
                            useBearer,
                            tenantId,
                            domain
                        )
                )
                .build()

        /* ===== Add X-DOMAIN query param ===== */
        if (addDomainQuery && apisCacheEnabled) {

            // Both flags must be true for this to run. With either one false, for example
            // addDomainQuery=false with caching on, the URL is left exactly as built.
            val url =
                newRequest.url
                    .newBuilder()
                    .addQueryParameter(
                        "X-DOMAIN",
                        domain.value
                    )
                    .build()

            newRequest =
                newRequest.newBuilder()
                    .url(url)
                    .build()
        }

        return chain.proceed(newRequest)
    }
}
