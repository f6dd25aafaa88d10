/*
 * Rebuilds every request's headers through ApiClient.buildHeaders. When isCacheEnabled and
 * isSaleIsTopDealsOrOffersSource are both true, it also adds the domain name to the URL as an
 * X-DOMAIN query parameter before proceeding.
 */
package com.velrerel.marketplace.platform.view.categorySkus

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class SkusAuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isCacheEnabled: Boolean,
    private val cacheTime: Long,
    private val isSaleIsTopDealsOrOffersSource: Boolean,
    private val appPrefs: AppPreferences,
    private val isGatewayUrl: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Setting headers() discards every header the request carried, so the sent headers are
        // exactly what buildHeaders returns; the original request is passed in to it.
        var newRequest = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isCacheEnabled,
                    cacheTime,
                    isSaleIsTopDealsOrOffersSource,
                    appPrefs,
                    isGatewayUrl,
                    tenantId,
                    domain
                )
            )
            .build()
        // For example, when both flags are true and the domain is named shop, /skus becomes
        // /skus?X-DOMAIN=shop. If either flag is false, the URL is left as it was.
        if (isCacheEnabled && isSaleIsTopDealsOrOffersSource) {
            val urlWithDomain = newRequest.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.domainName)
                .build()

            newRequest = newRequest.newBuilder()
                .url(urlWithDomain)
                .build()
        }

        return chain.proceed(newRequest)

    }
}
