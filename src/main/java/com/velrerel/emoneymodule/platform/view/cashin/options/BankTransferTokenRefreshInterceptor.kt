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
 * On 401 or 403, with refreshOnUnauthorized set, refreshes the JWT, stores it and retries the
 * request once.
 */
class BankTransferTokenRefreshInterceptor(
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
        // Exceptions from this first call are not caught and reach the caller.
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
                    // The closed response is rebuilt with the unauthorized code, so the caller
                    // cannot tell 401 from 403 here.
                    return response.newBuilder()
                        .code(AuthErrorCodes.unauthorizedCode)
                        .body("".toResponseBody(null))
                        .build()
                }

                // A null response, a null body or a non-matching body type leaves the token null,
                // so no retry happens.
                accessToken = (refreshTokenResponse?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Exceptions from the refresh are only printed; with no token the original status is
            // returned with an empty body.
            if (accessToken != null) {
                // Update the stored access token
                prefs.jwtToken = accessToken

                // Build a new request with updated headers using the centralized function
                val originalRequest = response.request
                // Only the headers change for the retry; the URL and body come from the first
                // request.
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

                // The retry runs once and its result is returned whatever its code.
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
