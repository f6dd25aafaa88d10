/*
 * Proceeds with the request and, if retryOnAuthFailure is set and the status is 401 or 403,
 * refreshes the token through ApiClient.refreshToken2, saves it via prefs.setJwtToken and sends
 * the request once more with headers from ApiClient.buildHeaders. Only one retry happens, so a
 * second 401 or 403 is returned unchanged.
 */
package com.velrerel.superapp.view

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenRenewInterceptor(
    private val retryOnAuthFailure: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val withAuth: Boolean,
    private val timestamp: Long,
    private val forDomain: Boolean,
    private val secure: Boolean,
    private val deviceId: String,
    private val apiDomain: ApiDomain,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        if (retryOnAuthFailure && (response.code == 403 || response.code == 401)) {
            // Null when the refresh fails or returns no token, and in that case the first
            // response's status is returned with an empty body.
            val newToken = try {
                // The first reply is closed before refreshing, so every path below that returns it
                // swaps in an empty body.
                response.close()

                val refreshTokenResponse = ApiClient.refreshToken2(context)
                if (refreshTokenResponse?.code() == AuthErrorCodes.sessionExpiredCode) {
                    // Example: a 401 whose refresh answers sessionExpiredCode is returned as
                    // sessionExpiredCode with an empty body, and no retry is made.
                    return response.newBuilder().code(AuthErrorCodes.sessionExpiredCode)
                        .body("".toResponseBody(null))
                        .build()
                }
                // A refresh body of another type makes this cast throw ClassCastException, which
                // the catch below turns into the original status.
                val refreshTokenResponseData = refreshTokenResponse?.body() as RefreshTokenResponse?
                refreshTokenResponseData?.token
            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            newToken?.let { refreshedToken ->
                prefs.setJwtToken(refreshedToken)
                val originalRequest = response.request
                // prefs already holds the new token when it is passed to buildHeaders, because
                // setJwtToken runs first.
                val newRequest = originalRequest.newBuilder()
                    .headers(ApiClient.buildHeaders(originalRequest, token, withAuth, timestamp, forDomain, prefs, secure, deviceId, apiDomain))
                    .build()

                // Repeating proceed like this is allowed only in an application interceptor;
                // OkHttp rejects a second call in a network interceptor.
                response = chain.proceed(newRequest)
            } ?: run {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        // Outside the 401/403 case with retryOnAuthFailure set, this is the first reply,
        // untouched.
        return response
    }
}
