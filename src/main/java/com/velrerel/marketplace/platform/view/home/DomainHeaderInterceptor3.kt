/*
 * Rewrites each outgoing OkHttp request before passing it down the chain. Its headers are replaced
 * with those ApiClient.buildHeaders derives from the constructor settings. If authRequired and
 * secureRequest are both true, apiDomain.domainName is also appended to the URL as the X-DOMAIN
 * query parameter. The downstream response is returned without change.
 */
package com.velrerel.marketplace.platform.view.home

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class DomainHeaderInterceptor3(private val token: HeaderAuthenticationToken,
                              private val authRequired: Boolean,
                              private val timeoutMs: Long,
                              private val secureRequest: Boolean,
                              private val prefs: AppPreferences,
                              private val includeDomain: Boolean,
                              private val extraHeader: String,
                              private val apiDomain: ApiDomain
): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        // headers() overwrites the complete header set, so anything set earlier in the chain is
        // kept only if buildHeaders includes it from chain.request().
        val request = chain.request().newBuilder()
            .headers(
                ApiClient.instance.buildHeaders(
                    chain.request(),
                    token,
                    authRequired, timeoutMs, secureRequest,
                    prefs, includeDomain, extraHeader, apiDomain
                )
            )
            .build()

        // This local shadows the secureRequest property, so the condition needs this.secureRequest
        // to reach the Boolean. The buildHeaders call above is unaffected because it comes before
        // this declaration.
        var secureRequest = request
        // secure authenticated requests also carry the domain as a query parameter
        if (authRequired && this.secureRequest) {

            // addQueryParameter appends, so an existing X-DOMAIN parameter on the URL is kept and
            // a second value is added.
            val url = request.url.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domainName)
                .build()

            secureRequest = request.newBuilder()
                .url(url)
                .build()
        }

        return chain.proceed(secureRequest)
    }
}
