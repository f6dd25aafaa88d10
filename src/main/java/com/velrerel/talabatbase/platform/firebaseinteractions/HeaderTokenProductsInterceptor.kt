/*
 * Replaces the headers of each request with those built by ApiClient.buildHeaders from the
 * constructor values. When domainHeader and domainQuery are both true, it appends apiDomain.value
 * as an X-DOMAIN query parameter before handing the request down the chain.
 */
package com.velrerel.talabatbase.platform.firebaseinteractions

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences

class HeaderTokenProductsInterceptor(
    private val token: HeaderAuthenticationToken,
    private val domainHeader: Boolean,
    private val cacheTime: Long,
    private val domainQuery: Boolean,
    private val appPreferences: AppPreferences,
    private val tenantFlag: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // headers(...) discards every header on the original request, so anything not returned by
        // buildHeaders is dropped from what is sent.
        val requestBuilder: Request.Builder = original.newBuilder()
            .headers(ApiClient.buildHeaders(original, token, domainHeader, cacheTime, domainQuery, appPreferences, tenantFlag, tenantId, apiDomain))
        val request = requestBuilder.build()
        val finalRequestBuilder: Request.Builder
        val finalRequest: Request
        // Only when both flags hold is the URL rebuilt; since addQueryParameter appends, /list?a=1
        // becomes /list?a=1&X-DOMAIN= plus the domain value.
        if (domainHeader && domainQuery) {
            val urlBuilder = request.url.newBuilder()
                .addQueryParameter("X-DOMAIN", apiDomain.value)
            finalRequestBuilder = request.newBuilder().url(urlBuilder.build())
            finalRequest = finalRequestBuilder.build()
        } else finalRequest = request
        return chain.proceed(finalRequest)
    }
}
