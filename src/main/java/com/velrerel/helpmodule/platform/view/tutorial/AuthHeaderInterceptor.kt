/*
 * OkHttp interceptor that replaces each outgoing request's headers with the set
 * ApiClient.buildHeaders builds from the original request, the held token, cache and session
 * values, and ApiDomain.VELREREL_DOMAIN, then passes the request on down the chain.
 */
package com.velrerel.helpmodule.platform.view.tutorial

import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import session.UserSession

/**
 * Rewrites every request's headers through ApiClient.buildHeaders with the given
 * session settings.
 */
class AuthHeaderInterceptor(val token: HeaderAuthenticationToken,val useCache :Boolean,val sessionTime: Long,val useToken : Boolean
                                     , val session : UserSession, val forceRefresh: Boolean, val tag: String): Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // headers() replaces the whole header set, so any header of the original request survives
        // only if buildHeaders puts it back.
        val request = original.newBuilder()
            .headers(
                ApiClient.buildHeaders(original,token,useCache,sessionTime,useToken,session,forceRefresh,tag,ApiDomain.VELREREL_DOMAIN)
            )

        return chain.proceed(request.build())
    }
}
