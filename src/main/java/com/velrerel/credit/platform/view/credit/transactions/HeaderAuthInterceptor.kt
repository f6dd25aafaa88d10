/*
 * Replaces the headers of every outgoing request with the set built by ApiClient.buildHeaders.
 * That set comes from the token, the cache settings, the preferences, the extra-header options and
 * the fixed domain.
 */
package com.velrerel.credit.platform.view.credit.transactions

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import java.io.IOException

class HeaderAuthInterceptor(
    private val token: HeaderAuthenticationToken,
    private val headerFlag: Boolean,
    private val cacheTime: Long,
    private val isApisCacheEnabled: Boolean,
    private val config: AppPreferences,
    private val extraHeaderFlag: Boolean,
    private val extraHeaderValue: String
) : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Request.Builder.headers replaces all existing headers, so only headers that buildHeaders
        // returns are sent; it is given the original request to build them from.
        return chain.proceed(
            request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    headerFlag,
                    cacheTime,
                    isApisCacheEnabled,
                    config,
                    extraHeaderFlag,extraHeaderValue,
                    ApiDomain.VELREREL_DOMAIN
                )
            ).build()
        )
    }

}
