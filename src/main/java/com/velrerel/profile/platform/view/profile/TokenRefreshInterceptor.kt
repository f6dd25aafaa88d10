/*
 * Sends the request, and when retryOnUnauthorized is set and the reply is 401 or 403, asks
 * ApiClient.refreshToken2 for a new token. A new token is stored in prefs.jwtToken, the headers
 * are rebuilt and the request is sent once more. Failure paths return the first response's status
 * and headers with an empty body. An expired-code reply from the refresh is passed on with that
 * code, so callers can tell it apart.
 */
package com.velrerel.profile.platform.view.profile

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import java.io.IOException

class TokenRefreshInterceptor(
    private val retryOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val authenticated: Boolean,
    private val cacheTime: Long,
    private val addDomainQuery: Boolean,
    private val retry: Boolean,
    private val extra: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Only these two codes trigger a refresh; a 500 response, for example, is returned
        // untouched at the end.
        if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // The first response is closed before refreshing because its body is never read,
                // and OkHttp requires an earlier response to be closed before proceed is called
                // again.
                response.close()
                val refreshToken2 = ApiClient.refreshToken2(context)
                // If the refresh call itself answers with the expired code, the original response
                // is returned with its status replaced by that code, and no retry happens.
                if (refreshToken2 != null && refreshToken2.code() == AuthErrorCodes
                        .expiredCode()
                ) return response.newBuilder()
                    .code(AuthErrorCodes.expiredCode()).body("".toResponseBody(null)).build()
                newToken = (refreshToken2?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // Refresh failures return the first response's metadata with an empty body.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (newToken != null) {
                // The token is saved before the headers are rebuilt, since prefs is one of
                // buildHeaders' inputs.
                prefs.jwtToken = newToken
                // Headers are rebuilt from the request that produced the first reply. The retried
                // response is returned directly, so a second 401 is not refreshed again.
                val request = response.request
                val builder =
                    request.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request,
                            token,
                            authenticated,
                            cacheTime,
                            addDomainQuery,
                            prefs,
                            retry,
                            extra,
                            domain,
                        )
                    )
                return chain.proceed(if ((builder is Request.Builder)) OkHttp3Instrumentation.build(
                    builder
                ) else builder.build())
            } else {
                // When the refresh body has no token, this gives the same empty-body fallback as a
                // failed refresh.
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
