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
 * Refreshes the JWT on 401 or 403 and retries the request once with rebuilt headers.
 */
class CheckEligibilityTokenRefreshInterceptor(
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
        val response = chain.proceed(chain.request())

        if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var accessToken: String? = null

            try {
                // The body is closed before the refresh call so the connection is released; the
                // closed response can still be rebuilt below with an empty body.
                response.close()

                val refreshTokenResponse = ApiClient.refreshToken2(context)

                if (refreshTokenResponse?.code() == AuthErrorCodes.unauthorizedCode) {
                    // A refresh rejected as unauthorized ends here with no retry.
                    return response.newBuilder().code(AuthErrorCodes.unauthorizedCode).body("".toResponseBody(null)).build()
                }

                accessToken = (refreshTokenResponse?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // With no new token the original status is returned below with an empty body.
            if (accessToken != null) {
                prefs.jwtToken = accessToken
                val originalRequest = response.request
                val newHeadersBuilder = originalRequest.newBuilder()
                // Headers are rebuilt after storing the token so the retry carries the new JWT.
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
                val newRequest = newHeadersBuilder.headers(newHeaders).build()
                // The retry result is returned as is, even if it is unauthorized again.
                return chain.proceed(newRequest)
            }

            // The original body was closed above, so an empty body is returned in its place.
            return response.newBuilder()
                .body("".toResponseBody(null))
                .build()
        }
        return response
    }
}
