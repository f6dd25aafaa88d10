/*
 * Rewrites each outgoing request: its header set becomes the one ApiClient.buildHeaders returns
 * for the stored token, cache and domain settings. The request is then built through
 * OkHttp3Instrumentation. An X-DOMAIN query parameter holding apiDomain.domain is appended only
 * when addDomainQuery and apisCacheEnabled are both true.
 */
package com.velrerel.homemodule.platform.view.categorydetails

import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class ProductHeaderInterceptor(private val token: HeaderAuthenticationToken, private val addDomainQuery: Boolean,
                        private val cacheTime: Long,
                        private val apisCacheEnabled: Boolean,
                        private val appPreferences: AppPreferences, private val includeDebugInfo: Boolean,
                        private val tenantId: String,
                        private val apiDomain: ApiDomain) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()

        // Request.Builder.headers discards every header already on originalRequest; only what
        // buildHeaders returns is sent.
        val builder = originalRequest.newBuilder()
            .headers(ApiClient.buildHeaders(originalRequest, token,
                addDomainQuery, cacheTime,
                apisCacheEnabled, appPreferences,
                includeDebugInfo, tenantId, apiDomain))

        val okhhtpinstruBuilder = if(builder is Request.Builder){
            OkHttp3Instrumentation.build(builder)
        } else {
            builder.build()
        }

        // The factory creates this with addDomainQuery false, so on that client the query is not
        // added and proceed gets the first built request.
        val requestHeader3 = if (addDomainQuery && apisCacheEnabled) {
            val httpUrl = okhhtpinstruBuilder.url
            val updatedUrl = httpUrl.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.domain)
                .build()
            // The new request keeps the method, body and headers of the built one; only the URL
            // changes.
            val updatedRequest = okhhtpinstruBuilder.newBuilder().url(updatedUrl)
            val okhttpbuild = if(updatedRequest is Request.Builder){
                OkHttp3Instrumentation.build(updatedRequest)
            } else {
                updatedRequest.build()
            }
            chain.proceed(okhttpbuild)
        } else {
            chain.proceed(okhhtpinstruBuilder)
        }

        return requestHeader3
    }
}
