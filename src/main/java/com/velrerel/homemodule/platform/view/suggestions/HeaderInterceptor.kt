/*
 * Rewrites each outgoing OkHttp request before sending it on. Its headers become the set that
 * ApiClient.buildHeaders returns for the constructor values. Only when both tenantEnabled and
 * domainQueryEnabled are true, an X-DOMAIN query parameter with apiDomain.value is also added to
 * the URL.
 */
package com.velrerel.homemodule.platform.view.suggestions

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val tenantEnabled: Boolean,
    private val cacheTime: Long,
    private val domainQueryEnabled: Boolean,
    private val appPreferences: AppPreferences,
    private val bypassAuth: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val builtRequest = request
            .newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    tenantEnabled,
                    cacheTime,
                    domainQueryEnabled,
                    appPreferences,
                    bypassAuth,
                    tenantId,
                    apiDomain
                )
            )

        val buildRequest = builtRequest.build()

        // Example: with both flags true, /x?a=1 is sent as /x?a=1&X-DOMAIN=<apiDomain.value>. If
        // either flag is false, the request goes out with only its headers changed.
        if (tenantEnabled && domainQueryEnabled ) {
            buildRequest
                .url
                .newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.value)
                .build()
                .let {
                    buildRequest.newBuilder().url(it).build()
                }
        } else {
            buildRequest
        }.apply {
            // This return leaves intercept itself, so the chosen branch value is the request
            // handed to chain.proceed.
            return chain.proceed(this)
        }
    }
}
