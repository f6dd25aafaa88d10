/*
 * OkHttp interceptor that prepares each outgoing suggestions request before it continues down the
 * chain. The request's headers are replaced entirely by the set ApiClient.buildHeaders returns for
 * it and the constructor settings. When useAuth and apisCacheEnabled are both true, an X-DOMAIN
 * query parameter from apiDomain is appended to the URL. No state changes between calls.
 */
package com.velrerel.helpmodule.platform.view.suggestions

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

internal class SuggestionsAuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val useAuth: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val prefs: AppPreferences,
    private val cacheBypass: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

         // headers() swaps out the full set, so caller-set headers remain only if buildHeaders
         // includes them; the URL still lacks X-DOMAIN at this point.
         request = request.newBuilder()
             .headers(
                 ApiClient.buildHeaders(request, token, useAuth, cacheTime,apisCacheEnabled,prefs,cacheBypass,tenantId,
                     apiDomain)
             )
             .build()

        if (useAuth && apisCacheEnabled) {
            val newUrl =
                request.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.getDomain())
                    .build()

            request = request.newBuilder()
                .url(newUrl)
                .build()
        }

        return chain.proceed(request)
    }
}
