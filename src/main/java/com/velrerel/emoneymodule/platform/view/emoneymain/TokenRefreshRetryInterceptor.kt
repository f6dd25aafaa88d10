/*
 * Sends the request and, when retryOnAuthFailure is true, treats a 401 or 403 as a cue to call
 * ApiClient.instance.refreshToken. A token returned there is stored in prefs.jwtToken, and the
 * request is replayed exactly once with headers rebuilt from buildHeaders. Responses with any
 * other code are returned without change. Failed refreshes yield the original status with an empty
 * body, or the auth-failure code when the refresh response carries it.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenRefreshRetryInterceptor(
    private val retryOnAuthFailure: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val withSession: Boolean,
    private val timestamp: Long,
    private val withDomain: Boolean,
    private val forceRefresh: Boolean,
    private val headerValue: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        var response: Response = chain.proceed(request)
        if (!retryOnAuthFailure) return response
        // On an auth failure, refresh the token and replay the request with fresh headers
        if (response.code == 403 || response.code == 401) {
            var newToken: String? = null
            try {
                // Closing the first response comes before the extra network calls. Every fallback
                // below then builds on it with a new empty body, never the closed one.
                response.close()
                val res = ApiClient.instance.refreshToken(context)
                if (res != null) {
                    if (res.code() == AuthErrorCodes.authFailureCode()) {
                        return response.newBuilder().code(AuthErrorCodes.authFailureCode()).body("".toResponseBody(null)).build()
                    }
                }
                if (res != null) {
                    // This cast throws for a non-RefreshTokenResponse body, and the catch maps
                    // that to an empty-body copy. A null result, body or token leaves newToken
                    // null.
                    newToken = (res.body() as RefreshTokenResponse?)?.token
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (newToken != null) {
                // Stored first because prefs is passed to buildHeaders just below. Only one replay
                // is made, and whatever it returns, including 401 or 403, goes straight to the
                // caller.
                prefs.jwtToken = newToken
                val failedRequest: Request = response.request
                val reqBuilder: Request.Builder = failedRequest.newBuilder()
                    .headers(
                        ApiClient.instance.buildHeaders(
                            failedRequest,
                            token,
                            withSession,
                            timestamp,
                            withDomain,
                            prefs,
                            forceRefresh,
                            headerValue,
                            apiDomain
                        )
                    )
                return chain.proceed(
                    OkHttp3Instrumentation.build(reqBuilder)
                )
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
