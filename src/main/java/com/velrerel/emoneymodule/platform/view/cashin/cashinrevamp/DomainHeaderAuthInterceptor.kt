/*
 * Rewrites each outgoing request before passing it on. Its headers are replaced with the set
 * ApiClient.buildHeaders computes from the request and the stored settings. When requireAuth and
 * isApisCacheEnabled are both true, an X-DOMAIN query parameter holding apiDomain.domainName() is
 * also appended to the URL.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class DomainHeaderAuthInterceptor(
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
        // headers() replaces every existing header, so any header that buildHeaders does not
        // return is dropped from the request.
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
            // addQueryParameter appends, so a URL that already carries X-DOMAIN ends up with two.
            request.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domainName()).build().let {
                request.newBuilder().url(it).build()
            }
        } else {
            request
        }
        return chain.proceed(nReq)
    }
}
