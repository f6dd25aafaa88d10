/*
 * Passes the request through and, only when retryOnAuthFailure is set and the reply is 401 or 403,
 * calls ApiClient.refreshToken2, saves any token it returns with prefs.setJwtToken and proceeds
 * once more with headers rebuilt by ApiClient.buildHeaders. A session-expired refresh, a failed
 * refresh and a missing token each end the call without a retry.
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

class TokenRefreshRetryInterceptor(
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
                // Closing here releases the failed reply before the refresh and retry; from now on
                // only its status, headers and request are reused.
                response.close()

                val refreshTokenResponse = ApiClient.refreshToken2(context)
                if (refreshTokenResponse?.code() == AuthErrorCodes.sessionExpiredCode) {
                    // Example: a 403 whose refresh returns sessionExpiredCode comes back to the
                    // caller with sessionExpiredCode in place of 403 and an empty body.
                    return response.newBuilder().code(AuthErrorCodes.sessionExpiredCode)
                        .body("".toResponseBody(null))
                        .build()
                }
                // A null response or null data gives a null token, so the first response's status
                // is returned with an empty body.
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
                // setJwtToken has already run when buildHeaders is handed prefs, so the stored
                // token is updated first.
                val newRequest = originalRequest.newBuilder()
                    .headers(ApiClient.buildHeaders(originalRequest, token, withAuth, timestamp, forDomain, prefs, secure, deviceId, apiDomain))
                    .build()

                // This second proceed is accepted only in an application interceptor; OkHttp
                // rejects it in a network interceptor.
                response = chain.proceed(newRequest)
            } ?: run {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        // The caller gets either the untouched first reply, the retried reply with whatever status
        // it has, or the first status with an empty body.
        return response
    }
}
