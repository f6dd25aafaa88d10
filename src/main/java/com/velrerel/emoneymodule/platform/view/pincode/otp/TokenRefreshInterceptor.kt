/*
 * Passes each request on. When refreshOnUnauthorized is set and the response is 401 or 403, it
 * refreshes the JWT through ApiClient.refreshToken2 and stores it in prefs.jwtToken. It then
 * rebuilds the headers with ApiClient.buildHeaders and sends the request once more. If the refresh
 * fails, it returns the first response's status with an empty body instead of retrying. There is
 * at most one refresh and one retry per request.
 */
package com.velrerel.emoneymodule.platform.view.pincode.otp

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

class TokenRefreshInterceptor constructor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val domainEnabled: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val isRefreshing: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        /** Got the first response of the chain */
        var response = chain.proceed(chain.request())
        if (!refreshOnUnauthorized) return response

        // Both 401 and 403 start a refresh. Any other status is returned unchanged.
        if (response.code == 403 || response.code == 401) {
            var newJwt: String? = null
            try {
                // The first response is closed before the retry so its connection is released. Its
                // status is returned with an empty body if the refresh fails.
                response.close()
                val tokenResult = ApiClient.refreshToken2(context)
                if (tokenResult != null) {
                    // An expired refresh token replaces the original 401/403 code with
                    // refreshTokenExpiredCode, so callers can tell this case apart from a plain
                    // unauthorized response.
                    if (tokenResult.code() == AuthErrorCodes.refreshTokenExpiredCode) return response.newBuilder()
                        .code(AuthErrorCodes.refreshTokenExpiredCode)
                        .body("".toResponseBody(null))
                        .build()
                }
                // A null result, a null body or a null token all leave newJwt null, which is
                // handled below.
                newJwt = (tokenResult?.body() as RefreshTokenResponse?)?.token
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (newJwt == null) return response.newBuilder().body("".toResponseBody(null)).build()

            // The new token is saved before the headers are rebuilt, and buildHeaders receives the
            // same prefs object.
            prefs.jwtToken = newJwt

            // The retry is based on the request that produced the closed response, with its
            // headers rebuilt from scratch.
            val originalRequest = response.request

            val requestWithHeaders = originalRequest.newBuilder().headers(
                ApiClient.buildHeaders(
                    originalRequest,
                    token,
                    domainEnabled,
                    cacheTime,
                    apisCacheEnabled,
                    prefs,
                    isRefreshing,
                    tenantId,
                    domain
                )
            ).build()

            // The retried response is returned whatever its status. A second 401 or 403 does not
            // start another refresh.
            response = chain.proceed(requestWithHeaders)
        }
        return response
    }
}
