/*
 * Rewrites each outgoing request before passing it down the chain. Its headers are replaced by the
 * set ApiClient.buildHeaders builds from the token, tenant, cache and domain settings given at
 * construction. When both addTenantHeader and addTenantQuery are true, the domain name is also
 * added as an X-DOMAIN query parameter.
 */
package com.velrerel.offermodule.platform.view.offers.listing

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val addTenantHeader: Boolean,
    private val cacheTime: Long,
    private val addTenantQuery: Boolean,
    private val prefs: AppPreferences,
    private val forceRefresh: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // headers() replaces every header the request already had, so only what buildHeaders
        // returns is sent.
        val builder = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    addTenantHeader,
                    cacheTime,
                    addTenantQuery,
                    prefs,
                    forceRefresh,
                    tenantId,
                    domain
                )
            )

        var updatedRequest = builder.build()

        // The URL is changed only after the headers are set, and on the already rebuilt request,
        // so both changes reach the chain together.
        if (addTenantHeader && addTenantQuery) {
            val tenantUrl =
                updatedRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.domainName)
                    .build()

            updatedRequest = updatedRequest.newBuilder()
                .url(tenantUrl)
                .build()
        }

        return chain.proceed(updatedRequest)
    }
}
