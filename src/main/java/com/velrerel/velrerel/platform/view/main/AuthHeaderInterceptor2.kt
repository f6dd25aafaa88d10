/*
 * Intercepts every OkHttp request and replaces its headers with the set
 * ApiClient.instance.buildHeaders produces from this instance's fixed options. It also adds the
 * domain as a query parameter when isMultiTenant and addDomainHeader are both true. The response
 * from chain.proceed is passed back unchanged.
 */
package com.velrerel.velrerel.platform.view.main

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthHeaderInterceptor2(
    private val token: HeaderAuthenticationToken,
    private val isMultiTenant: Boolean,
    private val cacheTime: Long,
    private val addDomainHeader:Boolean,
    private val preferences: AppPreferences,
    private val isSecure:Boolean,
    private val extraHeader:String,
    private val apiDomain: ApiDomain
): Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val builder = original.newBuilder()
        // The returned headers replace all of the original request's headers rather than being
        // merged with them.
        val request = ApiClient.instance.buildHeaders(
            original,
            token,
            isMultiTenant,
            cacheTime,
            addDomainHeader,
            preferences,
            isSecure,
            extraHeader,
            apiDomain
        )


        val request2= if (builder !is Request.Builder) builder.headers(request).build() else OkHttp3Instrumentation.build(builder.headers(request))
        // Multi-tenant requests also carry the domain as a query parameter
        val newRequest2 = if (isMultiTenant && addDomainHeader) {
            // For example, /items?page=2 becomes /items?page=2&X-DOMAIN=<domain>;
            // addQueryParameter appends, so any existing X-DOMAIN value would remain next to the
            // new one.
            val newUrl = request2.url.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domain())
                .build()
            val urlBuilder = request2.newBuilder().url(newUrl)
            if (urlBuilder !is Request.Builder) urlBuilder.build() else OkHttp3Instrumentation.build(urlBuilder)
        } else request2


        return chain.proceed(newRequest2)
    }
}
