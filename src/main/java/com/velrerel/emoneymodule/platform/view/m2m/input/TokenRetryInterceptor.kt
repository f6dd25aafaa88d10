/*
 * OkHttp interceptor that passes the request on and, only when refreshOnUnauthorized is set and
 * the answer is 401 or 403, fetches a new token through ApiClient.refreshToken2 and retries once.
 * The new token is written to prefs.jwtToken before ApiClient.buildHeaders rebuilds the retry's
 * headers from the held token source and settings. A refresh answer with
 * AuthErrorCodes.refreshFailureCode is returned under that code. A missing token or an exception
 * keeps the original status; every path without a retry returns an empty body.
 */
package com.velrerel.emoneymodule.platform.view.m2m.input

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenRetryInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val withLoginHeaders: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val isSecure: Boolean,
    private val extraHeader: String,
    private val domain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The request is sent as received; refresh handling only looks at this first answer.
        var response = chain.proceed(chain.request())
        if (refreshOnUnauthorized) {
            if (response.code == HttpURLConnection.HTTP_FORBIDDEN
                || response.code == HttpURLConnection.HTTP_UNAUTHORIZED
            ) {
                var newJwt: String? = null
                try {
                    // The failed body is closed before the refresh call. Every later use of
                    // response copies only its status, headers and request, with a new body.
                    response.close()

                    val refreshResponse = ApiClient.refreshToken2(context)
                    // A null refreshResponse does not match the failure code and leaves newJwt
                    // null.
                    if (refreshResponse?.code() == AuthErrorCodes.refreshFailureCode)
                        return response.newBuilder()
                            .code(AuthErrorCodes.refreshFailureCode)
                            .body("".toResponseBody(null))
                            .build()

                    // A body of another type makes the cast throw ClassCastException, which is
                    // handled below. A null body or token leaves newJwt null.
                    newJwt = (refreshResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newJwt != null) {
                    // The token is stored first, and buildHeaders receives this same prefs
                    // instance.
                    prefs.jwtToken = newJwt
                    val request = response.request
                    // Only one retry is made: its response is returned whatever its status, so a
                    // second 401 or 403 is passed to the caller.
                    response = chain.proceed(
                        request.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    request,
                                    token,
                                    withLoginHeaders,
                                    cacheTime,
                                    cacheEnabled,
                                    prefs,
                                    isSecure,
                                    extraHeader,
                                    domain
                                )
                            )
                            .build()
                    )
                } else {
                    // The original 401 or 403 status and headers reach the caller, with an empty
                    // body in place of the closed one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }
        return response
    }
}
