/*
 * Rewrites each outgoing OkHttp request before passing it down the chain. Its headers are rebuilt
 * by ApiClient.buildHeaders, and then an X-DOMAIN query parameter is appended when both
 * withAuthentication and useDomainHeader are true. All settings are fixed constructor values, so
 * an instance treats every request alike.
 */
package com.velrerel.superapp.view

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.prefs.AppPreferences

class HeaderDomainInterceptorSecond(private val authToken: HeaderAuthenticationToken,
                                    private val withAuthentication: Boolean,
                                    private val requestTime: Long,
                                    private val useDomainHeader: Boolean,
                                    private val appPreferences: AppPreferences,
                                    private val enableCache: Boolean,
                                    private val serviceName: String,
                                    private val apiDomain: ApiDomain) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        // headers() replaces the whole header set, so an incoming header survives only if
        // buildHeaders returns it. buildHeaders sees the URL before X-DOMAIN is added to it.
        request = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request, authToken, withAuthentication,
                        requestTime, useDomainHeader, appPreferences, enableCache, serviceName, apiDomain
                    )
                ).build()

        // The parameter is appended, not replaced. For example, a URL ending in ?page=2 becomes
        // ?page=2&X-DOMAIN= followed by apiDomain.domain.
        if (withAuthentication && useDomainHeader) {
            val url: HttpUrl =
                request.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain).build()
            request = request.newBuilder().url(url).build()
        }

        return chain.proceed(request)
    }
}
