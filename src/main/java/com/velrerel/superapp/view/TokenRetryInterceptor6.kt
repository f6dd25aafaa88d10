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
class TokenRetryInterceptor6(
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
        // Proceed with the original request
        var response = chain.proceed(chain.request())

        // Only handle auth failures if the flag is set and response is 401/403
        if (retryOnAuthFailure && (response.code == 403 || response.code == 401)) {
            // Null when the refresh throws or its data holds no token. A null token means no retry
            // is made.
            val newToken = try {

                // Close the failed response before refreshing the token
                response.close()

                // Blocks this call until the refresh completes.
                val refreshTokenResponse = ApiClient.refreshToken2(context)
                // A session-expired refresh ends processing here with that code, and no retry is
                // made.
                if (refreshTokenResponse?.code() == AuthErrorCodes.sessionExpiredCode) {
                    return response.newBuilder().body("".toResponseBody(null)).code(AuthErrorCodes.sessionExpiredCode)
                        .build()
                }
                // A null refreshTokenResponse or null data yields a null token, and no exception
                // is thrown.
                val refreshTokenResponseData = refreshTokenResponse?.body() as RefreshTokenResponse?
                refreshTokenResponseData?.token
            } catch (e: Exception) {
                // Failures are logged and swallowed, so the original 401 or 403 status is returned
                // with an empty body.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            // If we obtained a new token, update the request and retry
            newToken?.let { refreshedToken ->
                prefs.setJwtToken(refreshedToken)
                // Rebuild the headers of the original request
                val originalRequest = response.request
                // Built after setJwtToken, so prefs carries the new token into buildHeaders.
                val newRequest = originalRequest.newBuilder()
                    .headers(ApiClient.buildHeaders(originalRequest, token, withAuth, timestamp, forDomain, prefs, secure, deviceId, apiDomain))
                    .build()

                // The retry happens once. Its response is returned even if it is another 401 or
                // 403.
                response = chain.proceed(newRequest)
            } ?: run {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
