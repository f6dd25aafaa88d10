/*
 * Replaces the headers of every request passing through with those produced by
 * ApiClient.buildHeaders for the stored token and flags, then proceeds. If both requireAuth and
 * isApisCacheEnabled are set, the URL also gets an X-DOMAIN query parameter carrying
 * apiDomain.domainName().
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import java.io.IOException

class SecondHeaderAuthInterceptor(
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
        // Headers on the incoming request survive only if buildHeaders includes them, since
        // headers() sets the whole header list.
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
            // For example, with both flags true, /path?a=1 becomes /path?a=1&X-DOMAIN= followed by
            // the domain name; otherwise the URL is left as it is.
            request.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domainName()).build().let {
                request.newBuilder().url(it).build()
            }
        } else {
            request
        }
        return chain.proceed(nReq)
    }
}
