/*
 * Replaces the headers of each intercepted request with the set ApiClient.buildHeaders derives
 * from that request and the constructor's token, cache, tenant and domain settings, then forwards
 * it. When isTenantRequest and apiCacheEnabled are both true, the URL also gains an X-DOMAIN query
 * parameter holding apiDomain.domain; otherwise the URL is left as it was. The interceptor is
 * stateless between calls.
 */
package com.velrerel.authmodule.platform.view.changephone.verifycode

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class VerifyCodeAuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val isTenantRequest: Boolean,
    private val cacheTime: Long,
    private val apiCacheEnabled: Boolean,
    private val appPreferences: AppPreferences,
    private val includeCustomHeaders: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // 1. Build the base headers for your request
        val headers = ApiClient.buildHeaders(
            originalRequest,
            token,
            isTenantRequest,
            cacheTime,
            apiCacheEnabled,
            appPreferences,
            includeCustomHeaders,
            tenantId,
            apiDomain
        )

        // 2. Attach the new headers to the original request
        val requestBuilder = originalRequest.newBuilder()
            .headers(headers)

        var finalRequest = requestBuilder.build()

        // 3. Pass the domain as a query parameter when both flags are set
        if (isTenantRequest && apiCacheEnabled) {
            val originalHttpUrl = finalRequest.url
            val newUrl = originalHttpUrl.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domain)
                .build()

            finalRequest = finalRequest.newBuilder()
                .url(newUrl)
                .build()
        }

        // Only this one proceed call is made, so this interceptor never retries, and a 401 or 403
        // comes back unchanged.
        return chain.proceed(finalRequest)
    }
}
