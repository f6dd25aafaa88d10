/*
 * Rewrites each outgoing request with headers from ApiClient.buildHeaders, using the configured
 * token, domain and device settings. When both auth and domain appending are on, it also adds the
 * domain as a query parameter before passing the request on.
 */
package com.velrerel.emoneymodule.core.domain.electricity.workers

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class HeaderInterceptor(private val token: HeaderAuthenticationToken,
                        private val attachAuth: Boolean,
                        private val timeout: Long,
                        private val appendDomain: Boolean,
                        private val appPreferences: AppPreferences,
                        private val withDeviceId: Boolean,
                        private val deviceId: String,
                        private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        // headers(...) replaces the whole header set, so a header already on the original request
        // survives only if buildHeaders includes it.
        val requestWithHeaders: Request = originalRequest.newBuilder()
            .headers(ApiClient.buildHeaders(
                originalRequest,
                token,
                attachAuth,
                timeout,
                appendDomain,
                appPreferences,
                withDeviceId,
                deviceId, domain ))
            .build()

        var requestWithQueryParams: Request = requestWithHeaders

        // Both flags must be true; with either one false the URL is left as it is.
        if (attachAuth && appendDomain) {
            val url = requestWithHeaders.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.domainValue())
                .build()

            requestWithQueryParams = requestWithHeaders.newBuilder().url(url).build()
        }

        return chain.proceed(requestWithQueryParams)
    }
}
