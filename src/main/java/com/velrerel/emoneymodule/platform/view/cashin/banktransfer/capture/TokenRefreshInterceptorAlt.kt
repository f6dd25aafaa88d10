/*
 * Handles 401 and 403 responses like TokenRefreshInterceptor: when shouldRefresh is set, it
 * refreshes the token, saves it and retries the request once with rebuilt headers. Unlike that
 * class, any exception during the refresh ends the call at once, returning the first response's
 * status with an empty body. The factory builds it with shouldRefresh true for the cash-in client.
 */
package com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture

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

class TokenRefreshInterceptorAlt(
    private val shouldRefresh: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val withAuth: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val forceRefresh: Boolean,
    private val tag: String,
    private val domain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (shouldRefresh && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // The first response is closed before proceeding a second time; later lines keep
                // it only for its status, headers and request.
                response.close()
                val data = ApiClient.refreshToken2(context)
                if (data != null) {
                    val errorCode = data.code()
                    if (errorCode == AuthErrorCodes.getRefreshFailedCode()) {
                        // For example, if the refresh result's code equals the refresh-failed
                        // code, the caller receives that code instead of 401 or 403, with an empty
                        // body and no retry.
                        return response.newBuilder().code(AuthErrorCodes.getRefreshFailedCode()).body("".toResponseBody(null)).build()
                    }
                }
                val tokenResponse = (data?.body() as RefreshTokenResponse?)
                newToken = tokenResponse?.token
            } catch (e: Exception) {
                e.printStackTrace()
                // This return also covers a body that is not a RefreshTokenResponse, because the
                // cast above then throws.
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            if (newToken != null) {
                prefs.setJwtToken(newToken)
                val request = response.request
                val newRequest = request.newBuilder().headers(
                    ApiClient.buildHeaders(
                        request, token, withAuth, cacheTime, cacheEnabled,
                        prefs, forceRefresh, tag, domain
                    )
                ).build()
                response = chain.proceed(newRequest)
            } else {
                // Reached when the refresh returns no result or no token; the caller then sees the
                // original 401 or 403.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }

}
