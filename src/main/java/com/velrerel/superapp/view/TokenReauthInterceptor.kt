/*
 * Sends the request and, on a 401 or 403 when retryOnAuthFailure is set, refreshes the token with
 * ApiClient.refreshToken2, stores it through prefs and repeats the request once with rebuilt
 * headers. The retried reply is returned as it is, so a second 401 or 403 starts no further
 * refresh.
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

class TokenReauthInterceptor(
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
            val newToken = try {
                // The failed body is closed before the refresh and retry, so later code reuses
                // only its status and request, never its body.
                response.close()

                val refreshTokenResponse = ApiClient.refreshToken2(context)
                if (refreshTokenResponse?.code() == AuthErrorCodes.sessionExpiredCode) {
                    // Example: a 401 whose refresh answers sessionExpiredCode reaches the caller
                    // as sessionExpiredCode with an empty body.
                    return response.newBuilder().body("".toResponseBody(null)).code(AuthErrorCodes.sessionExpiredCode)
                        .build()
                }
                // A body of another type makes the cast throw ClassCastException, which the catch
                // below handles.
                val refreshTokenResponseData = refreshTokenResponse?.body() as RefreshTokenResponse?
                refreshTokenResponseData?.token
            } catch (e: Exception) {
                // Exceptions are swallowed, so the first response's status is returned with an
                // empty body.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            newToken?.let { refreshedToken ->
                prefs.setJwtToken(refreshedToken)
                val originalRequest = response.request
                val newRequest = originalRequest.newBuilder()
                    .headers(ApiClient.buildHeaders(originalRequest, token, withAuth, timestamp, forDomain, prefs, secure, deviceId, apiDomain))
                    .build()

                // Calling proceed a second time is allowed only in an application interceptor;
                // OkHttp rejects it in a network interceptor.
                response = chain.proceed(newRequest)
            } ?: run {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
