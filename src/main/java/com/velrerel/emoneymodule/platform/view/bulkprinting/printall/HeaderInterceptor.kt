/*
 * Replaces each outgoing request's headers with the set from ApiClient.buildHeaders and adds an
 * X-DOMAIN query parameter carrying domain.value, but only when isAuthEnabled and isDebugMode are
 * both true.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting.printall

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences

class HeaderInterceptor(
        private val token: HeaderAuthenticationToken, private val isAuthEnabled: Boolean,
        private val timeout: Long, private val isDebugMode: Boolean,  private val prefs: AppPreferences, private val isDefaultTenant: Boolean, private val tenantId: String, private val domain: ApiDomain
) : Interceptor {
    /**
     * Interceptor class for setting of the headers for every request
     */


    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // Request customization: add request headers
        val requestBuilder = original.newBuilder()
            .headers(ApiClient.buildHeaders(original, token, isAuthEnabled, timeout, isDebugMode, prefs, isDefaultTenant, tenantId, domain))
        val request = requestBuilder.build()

        // The factory builds this interceptor with isAuthEnabled false, so that instance always
        // takes the plain path at the end.
        val shouldAddExtraQueryParam: Boolean = isAuthEnabled && isDebugMode

        if (shouldAddExtraQueryParam) {
            val originalHttpUrl = request.url

            // addQueryParameter appends, so an X-DOMAIN already in the URL stays alongside the new
            // one.
            val url = originalHttpUrl.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value)
                .build()

            // Request customization: add the domain query parameter
            val requestBuilder = request.newBuilder().url(url)
            val requestWithDomain = requestBuilder.build()

            return chain.proceed(requestWithDomain)
        }
        return chain.proceed(request)
    }



}
