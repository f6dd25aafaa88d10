/*
 * Retries a request at most once with a refreshed token when the response is 401 or 403 and
 * retryOnUnauthorized is true. The failed response is closed before ApiClient.refreshToken2 runs,
 * and its body is not kept. A token from the refresh is saved with setJwtToken, headers are
 * rebuilt by buildHeaders, and the retried response is returned whatever its code.
 */
package com.velrerel.orderhistory.platform.view.editorder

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

class MpOrderHistoryTokenRefreshInterceptor(
    private val retryOnUnauthorized: Boolean, private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken, private val authEnabled: Boolean,
    private val cacheTime: Long, private val cacheEnabled: Boolean, private val debug: Boolean,
    private val extraHeader: String, private val apiDomain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)

        if (!retryOnUnauthorized) {
            return response
        }

        if (response.code == 403  || response.code == 401) {
            var newToken: String? = null
            try {

                // The body is released here without being read. That is why every later return of
                // this response swaps in an empty body with no media type.
                response.close()
                val apiResult = ApiClient.refreshToken2(context)
                // When the refresh returns the unauthorized code, the caller gets that code with
                // an empty body instead of the first response's status.
                if (apiResult?.code() == AuthErrorCodes.getUnauthorizedCode()) {
                    return response.newBuilder().code(AuthErrorCodes.getUnauthorizedCode()).body("".toResponseBody(null)).build()
                }

                val refreshTokenResponse = apiResult?.body() as RefreshTokenResponse?
                newToken = refreshTokenResponse?.token
            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            // Retry the request with the latest token.
            if (newToken != null) {
                prefs.setJwtToken(newToken)
                val original = response.request
                val modifiedHeaders =
                    ApiClient
                        .buildHeaders(original, token, authEnabled, cacheTime, cacheEnabled, prefs, debug, extraHeader, apiDomain)

                val request2 = original.newBuilder()
                    .headers(modifiedHeaders)
                    .build()
                response = chain.proceed(request2)
                return response
            } else {
                // When the refresh gives no token, because apiResult or its body was null, the
                // caller gets the 401 or 403 status with an empty body.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
