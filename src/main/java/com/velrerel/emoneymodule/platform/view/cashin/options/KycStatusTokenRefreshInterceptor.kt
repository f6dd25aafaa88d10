package com.velrerel.emoneymodule.platform.view.cashin.options

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

/**
 * Refreshes the JWT when a response is 401 or 403 and refreshOnUnauthorized is set, then retries
 * the request once.
 */
class KycStatusTokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val tokenProvider: HeaderAuthenticationToken,
    private val domainEnabled: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val forceRefresh: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The first attempt runs before any refresh check, so every request pays one call even
        // with an expired token.
        val response = chain.proceed(chain.request())

        // Check for unauthorized responses - handle both 401 and 403
        if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var accessToken: String? = null

            try {
                // Close the response body before making the refresh request
                response.close()

                // Refresh the access token
                val refreshTokenResponse = ApiClient.refreshToken2(context)

                // Check if refresh failed with unauthorized code
                if (refreshTokenResponse?.code() == AuthErrorCodes.unauthorizedCode) {
                    // The closed response is rebuilt with the unauthorized code, so a 403 is
                    // reported as the refresh failure code.
                    return response.newBuilder()
                        .code(AuthErrorCodes.unauthorizedCode)
                        .body("".toResponseBody(null))
                        .build()
                }

                // A missing body or a failed cast leaves the token null and skips the retry.
                accessToken = (refreshTokenResponse?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reached with a null token after any exception, which is only printed; the caller then
            // gets the original status with an empty body.
            if (accessToken != null) {
                // Update the stored access token
                prefs.jwtToken = accessToken

                // Build a new request with updated headers using the centralized function
                val originalRequest = response.request
                // The retry is based on the request of the first response, with headers built
                // again so the stored new token is used.
                val newHeadersBuilder = originalRequest.newBuilder()
                // Apply new headers with updated JWT token
                val newHeaders = ApiClient.buildHeaders(
                    originalRequest,
                    tokenProvider,
                    domainEnabled,
                    cacheTime,
                    cacheEnabled,
                    prefs,
                    forceRefresh,
                    tenantId,
                    domain
                )

                // There is only one retry; a second unauthorized response is not refreshed again.
                val newRequest = newHeadersBuilder.headers(newHeaders).build()

                // Proceed with the chain using the new request and return the result
                return chain.proceed(newRequest)
            }

            // The original body was closed above, so an empty body is returned in its place.
            return response.newBuilder()
                .body("".toResponseBody(null))
                .build()
        }

        // Return the original response if no refresh was needed
        return response
    }
}
