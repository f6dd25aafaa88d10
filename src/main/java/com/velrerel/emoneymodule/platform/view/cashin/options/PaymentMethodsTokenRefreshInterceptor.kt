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
class PaymentMethodsTokenRefreshInterceptor(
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
        // The refresh logic runs only after a real response comes back; network exceptions
        // propagate out unchanged.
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
                    // A refresh that is itself unauthorized returns the first response with an
                    // empty body and its code replaced, without retrying.
                    return response.newBuilder()
                        .code(AuthErrorCodes.unauthorizedCode)
                        .body("".toResponseBody(null))
                        .build()
                }

                // A null response, a null body or a failed cast leaves the token null and so skips
                // the retry.
                accessToken = (refreshTokenResponse?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // With no token, either from an exception or an empty refresh, the original status
            // is returned with an empty body.
            if (accessToken != null) {
                // Update the stored access token
                prefs.jwtToken = accessToken

                // Build a new request with updated headers using the centralized function
                val originalRequest = response.request
                // The retry starts from the first response's request, so its URL and body are kept
                // and only the headers are rebuilt.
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

                // The retry goes through the rest of the chain once; its result is not checked for
                // another auth failure.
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
