/*
 * Rebuilds each outgoing request before passing it down the chain. Its whole header set is
 * replaced by what ApiClient.buildHeaders returns for the original request and the constructor
 * settings. When both addDomainHeader and apisCacheEnabled are true, the URL also gets the domain
 * name as an X-DOMAIN query parameter.
 */
package com.velrerel.homemodule.platform.view.productdetails

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderDomainInterceptor(
    private val token: HeaderAuthenticationToken,
    private val addDomainHeader: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val preferences: AppPreferences,
    private val useTenant: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // headers(...) replaces every header on the original request, so a header the caller set
        // survives only if buildHeaders carries it over from chain.request().
        val newRequest = chain.request().newBuilder()
            .headers(
                ApiClient.buildHeaders(
                    chain.request(),
                    token,
                    addDomainHeader,
                    cacheTime,
                    apisCacheEnabled,
                    preferences,
                    useTenant,
                    tenantId,
                    apiDomain
                )
            )
            .build()


        // The parameter is only added while caching is on; OkHttp's cache keys entries by URL, so
        // responses for different domains get separate entries. addQueryParameter appends, so an
        // existing X-DOMAIN value would stay alongside the new one.
        return chain.proceed(if (addDomainHeader && apisCacheEnabled) {
            val updatedUrl = newRequest.url.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domainName)
                .build()

            newRequest.newBuilder()
                .url(updatedUrl)
                .build()
        } else newRequest)
    }
}
