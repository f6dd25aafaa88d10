/*
 * Replaces the headers of each outgoing request with those from ApiClient.buildHeaders. When
 * isCacheEnabled and saleIsTopDeals are both true, it also appends the domain name as an X-DOMAIN
 * query parameter before passing the request on.
 */
package com.velrerel.marketplace.platform.view.categorySkus

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class SellerPackingUnitsAuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isCacheEnabled: Boolean,
    private val cacheTime: Long,
    private val saleIsTopDeals: Boolean,
    private val appPrefs: AppPreferences,
    private val isGatewayUrl: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // OkHttp's headers() replaces every header on the request, so only what buildHeaders
        // returns is sent. buildHeaders receives the original request as an argument.
        var newRequest = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isCacheEnabled,
                    cacheTime,
                    saleIsTopDeals,
                    appPrefs,
                    isGatewayUrl,
                    tenantId,
                    domain
                )
            )
            .build()
        // For example, with both flags true and a domain named shop, /items?page=2 becomes
        // /items?page=2&X-DOMAIN=shop. addQueryParameter appends, so an existing X-DOMAIN would
        // get a second copy.
        if (isCacheEnabled && saleIsTopDeals) {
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
