/*
 * Rewrites each request on its way down the chain: all headers are swapped for the set
 * ApiClient.buildHeaders builds from the incoming request and the stored settings. If
 * addDomainHeader and apisCacheEnabled are both set, the domain name is also added to the URL as
 * an X-DOMAIN query parameter.
 */
package com.velrerel.homemodule.platform.view.productdetails

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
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
        // Request.Builder.headers discards the original headers, so anything the caller set is
        // kept only if buildHeaders copies it from chain.request().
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

        // Because OkHttp caches by URL, putting the domain into the query string while caching is
        // on keeps each domain's responses in their own cache entries. addQueryParameter appends
        // rather than replaces, so a repeated X-DOMAIN is kept twice.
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
