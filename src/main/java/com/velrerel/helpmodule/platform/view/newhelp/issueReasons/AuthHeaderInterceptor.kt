/*
 * Replaces the headers of each outgoing request with the result of ApiClient.buildHeaders for the
 * values given at construction. When authRequired and cacheEnabled are both true, it also adds the
 * domain value as an X-DOMAIN query parameter before the request continues down the chain.
 */
package com.velrerel.helpmodule.platform.view.newhelp.issueReasons

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val authRequired: Boolean, private val cacheTime: Long, private val cacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val includeTenant: Boolean,
    private val tenant: String, private val domain: ApiDomain, ) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // headers() discards all existing headers, so buildHeaders, which receives the original
        // request, decides which of them reach the server.
        val authenticatedRequest = request.newBuilder().headers(
            ApiClient.buildHeaders(
                request,
                token,
                authRequired,
                cacheTime,
                cacheEnabled,
                prefs,
                includeTenant, tenant, domain
            )
        ).build()

        // Authenticated requests with caching enabled also carry the domain in the URL
        val newRequest = if (authRequired && cacheEnabled) {
            // The parameter is appended, not set, so an X-DOMAIN already present in the URL is
            // kept and a second one is added.
            val url = authenticatedRequest.url.newBuilder()
                .addQueryParameter(
                    "X-DOMAIN", domain.value
                ).build()
            authenticatedRequest.newBuilder().url(url).build()
        } else {
            authenticatedRequest
        }
        return chain.proceed(newRequest)
    }
}
