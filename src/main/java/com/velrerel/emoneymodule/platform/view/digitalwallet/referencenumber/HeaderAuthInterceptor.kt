/*
 * Replaces every request's headers with the set built by ApiClient.buildHeaders. When
 * isDomainRequired and isCacheEnabled are both true, it also appends an X-DOMAIN query parameter
 * holding domain.domainName, then passes the request on and returns the response untouched.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referencenumber

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences

/**
 * The factory builds it with isDomainRequired=false, so there only the header rewrite takes
 * effect.
 */
class HeaderAuthInterceptor(
    private val authToken: HeaderAuthenticationToken,
    private val isDomainRequired: Boolean,
    private val cacheTime: Long,
    private val isCacheEnabled: Boolean,
    private val appPrefs: AppPreferences,
    private val isTokenRequired: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Arguments map by position: isDomainRequired goes to cacheEnabled, isCacheEnabled to
        // useCacheControl and isTokenRequired to skipAuthorization. Any original header missing
        // from the returned set is dropped.
        val requestBuilder: Request.Builder = request.newBuilder().headers(ApiClient.buildHeaders(
            request = request,
            authenticationToken = authToken,
            cacheEnabled = isDomainRequired,
            cacheMaxAge = cacheTime,
            useCacheControl = isCacheEnabled,
            sharedPrefs = appPrefs,
            skipAuthorization = isTokenRequired,
            moduleId = tenantId,
            apiDomain = domain
        ))
        var modifiedRequest = requestBuilder.build()

        // Both flags must be true; if either is false, the URL is left as it was.
        if (isDomainRequired && isCacheEnabled) {
            val modifiedUrl = modifiedRequest.url.newBuilder()
                .addQueryParameter("X-DOMAIN", domain.domainName)
                .build()
            modifiedRequest = modifiedRequest.newBuilder().url(modifiedUrl).build()
        }

        // The response goes back up unchanged, whatever its status.
        return chain.proceed(modifiedRequest)
    }
}
