/*
 * Rewrites each outgoing request's headers before it reaches the network, using
 * ApiClient.buildHeaders with the token, preferences, tenant, domain and cache settings held by
 * this interceptor. When both useSession and useDomainQuery are true, it also appends the domain
 * value as an X-DOMAIN query parameter before passing the rebuilt request down the chain.
 */
package com.velrerel.productslist.platform.view.dynamicsectionskus

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class AuthHeaderInterceptor(
    private val token: HeaderAuthenticationToken,
    private val useSession: Boolean,
    private val cacheTime: Long,
    private val useDomainQuery: Boolean,
    private val preferences: AppPreferences,
    private val isPrivate: Boolean,
    private val tenant: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = ApiClient.buildHeaders(
            request,
            token,
            useSession,
            cacheTime,
            useDomainQuery,
            preferences,
            isPrivate,
            tenant,
            domain
        )
        // headers() replaces the whole header set, so a header already on the request survives
        // only if buildHeaders returns it again.
        val builder = request.newBuilder().headers(headers)
        var newRequest = OkHttp3Instrumentation.build(builder)

        // The query parameter is added to the URL of the already rebuilt request, so the request
        // goes out with both the new headers and the extra parameter.
        if (useSession && useDomainQuery) {
            val builder1 = newRequest.url
                .newBuilder()
                .addQueryParameter("X-DOMAIN", domain.value).build()
            val finalBuilder = newRequest.newBuilder().url(builder1)
            newRequest = OkHttp3Instrumentation.build(finalBuilder)
        }
        return chain.proceed(newRequest)
    }
}
