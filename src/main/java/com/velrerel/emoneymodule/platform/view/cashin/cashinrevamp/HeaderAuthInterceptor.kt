/*
 * Sets the request's headers from ApiClient.buildHeaders, built from the incoming request and the
 * constructor's settings, then forwards the request down the chain. Only when requireAuth and
 * isApisCacheEnabled are both true does it also add X-DOMAIN with apiDomain.domainName() to the
 * query string.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class HeaderAuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val requireAuth: Boolean,
    private val cacheTime: Long ,
    private val isApisCacheEnabled: Boolean,
    private val appPreferences: AppPreferences,
    private val forceHeaders: Boolean,
    private val extraHeader: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The original headers are not merged; the builder's header set is swapped for the result
        // of buildHeaders.
        val request = chain.request().newBuilder().headers(
            ApiClient.buildHeaders(
                chain.request() ,
                token,
                requireAuth,
                cacheTime,
                isApisCacheEnabled,
                appPreferences,
                forceHeaders,
                extraHeader,
                apiDomain)
        ).build()
        // append the api domain as a query parameter
        val nReq = if(requireAuth && isApisCacheEnabled){
            // With requireAuth false, as the onboarding stack passes it, this branch is skipped
            // and the request goes on with only its headers changed.
            request.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domainName()).build().let {
                request.newBuilder().url(it).build()
            }
        } else {
            request
        }
        return chain.proceed(nReq)
    }
}
