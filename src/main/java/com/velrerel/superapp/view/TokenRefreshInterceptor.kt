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

/**
 * Interceptor for handling 401/403 responses: refresh token and retry request once.
 */
class TokenRefreshInterceptor(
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

    /**
     * At most two calls to proceed: the original request, then one retry after a successful
     * refresh.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // Proceed with the original request
        var response = chain.proceed(chain.request())

        // Only handle auth failures if the flag is set and response is 401/403
        if (retryOnAuthFailure && (response.code == 403 || response.code == 401)) {
            // Evaluates to the refreshed token, or null if the refresh gives no token or throws.
            val newToken = try {
                // Close the failed response before refreshing the token
                response.close()

                // Runs synchronously on the interceptor's thread, before the retry is built.
                val refreshTokenResponse = ApiClient.refreshToken2(context)
                // A session-expired result returns at once with that code, and no retry is made.
                if (refreshTokenResponse?.code() == AuthErrorCodes.sessionExpiredCode) {
                    return response.newBuilder().body("".toResponseBody(null)).code(AuthErrorCodes.sessionExpiredCode)
                        .build()
                }
                // A null response or null data leaves the token null, and the first response's
                // status is returned with an empty body.
                val refreshTokenResponseData = refreshTokenResponse?.body() as RefreshTokenResponse?
                refreshTokenResponseData?.token
            } catch (e: Exception) {
                // Any refresh failure is swallowed here, and the first response's status is
                // returned with an empty body.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            // If we obtained a new token, update the request and retry
            newToken?.let { refreshedToken ->
                prefs.setJwtToken(refreshedToken)
                // Rebuild the headers of the original request
                val originalRequest = response.request
                // The token is stored in prefs first, so prefs is current when it is passed to
                // buildHeaders for the retry.
                val newRequest = originalRequest.newBuilder()
                    .headers(ApiClient.buildHeaders(originalRequest, token, withAuth, timestamp, forDomain, prefs, secure, deviceId, apiDomain))
                    .build()

                // Retry the request once
                response = chain.proceed(newRequest)
            } ?: run {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
