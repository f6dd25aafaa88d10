/*
 * Prepares each request for the cash request client. All headers are replaced by the
 * ApiClient.buildHeaders output for this instance's token and settings. When domainHeader and
 * cacheEnabled are both true, an X-DOMAIN query parameter with apiDomain.value is added. It
 * matches AuthHeaderInterceptor step for step, but folds each rebuild into one expression.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestAmount

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

/**
 * Interceptor that adds authentication headers to the request.
 */
class DomainHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val domainHeader: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val useTenant: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // In the factory this runs before RetryTokenRefreshInterceptor, which rebuilds the same
        // headers itself when it retries after a refresh.
        var request = chain.request()
        // Build new request
        request = request.newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    domainHeader,
                    cacheTime,
                    cacheEnabled,
                    prefs,
                    useTenant,
                    tenantId,
                    apiDomain
                )
            )
            .build()

        if (domainHeader && cacheEnabled) {
            val url = request.url.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.value)
                .build()
            request = request.newBuilder().url(url).build()
        }

        return chain.proceed(request)
    }
}
