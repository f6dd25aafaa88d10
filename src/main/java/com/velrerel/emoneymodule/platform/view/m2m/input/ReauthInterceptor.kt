/*
 * OkHttp interceptor that sends the request unchanged and, only when refreshOnUnauthorized is set
 * and the answer is 401 or 403, refreshes the token through ApiClient.refreshToken2 and retries
 * once. On success, the new token is stored in prefs.jwtToken before ApiClient.buildHeaders
 * rebuilds the headers from the same token source and settings. A refresh answer carrying
 * AuthErrorCodes.refreshFailureCode is returned with that code. A missing token or a thrown
 * exception returns the original status; every non-retried path ends with an empty body.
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

class ReauthInterceptor(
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
        var response = chain.proceed(chain.request())
        if (refreshOnUnauthorized) {
            if (response.code == HttpURLConnection.HTTP_FORBIDDEN
                || response.code == HttpURLConnection.HTTP_UNAUTHORIZED
            ) {
                var newJwt: String? = null
                try {
                    // Closing releases the failed response's body. From here on, response only
                    // lends its status, headers and request through newBuilder, always with a new
                    // body.
                    response.close()

                    val refreshResponse = ApiClient.refreshToken2(context)
                    // A null refreshResponse yields a null code, which does not match here.
                    // Control then falls through with newJwt left null.
                    if (refreshResponse?.code() == AuthErrorCodes.refreshFailureCode)
                        return response.newBuilder()
                            .code(AuthErrorCodes.refreshFailureCode)
                            .body("".toResponseBody(null))
                            .build()

                    // A body of another type makes the cast throw ClassCastException, which the
                    // catch below handles. A null body or null token leaves newJwt null.
                    newJwt = (refreshResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newJwt != null) {
                    // The token is stored before buildHeaders runs, and buildHeaders receives this
                    // same prefs instance.
                    prefs.jwtToken = newJwt
                    // The request is taken from the closed response, so the retry targets the same
                    // call that failed.
                    val request = response.request
                    // Only one retry is made: the retried response is returned whatever its
                    // status, even another 401 or 403.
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
                    // With no new token, the caller sees the original 401 or 403 and headers, with
                    // an empty body in place of the closed one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }
        return response
    }
}
