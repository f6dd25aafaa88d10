/*
 * Proceeds with the request and, on a 401 or 403 when refreshOnUnauthorized is true, calls
 * ApiClient.refreshToken2. A returned token is saved to appPrefs.jwtToken, and the request
 * attached to the failed response is re-sent once with headers rebuilt by ApiClient.buildHeaders.
 * If the refresh result carries AuthErrorCodes.refreshFailedCode, the first response comes back
 * with that code as its status and an empty body. If no token comes back or an exception is
 * thrown, it comes back with its own status and an empty body.
 */
package com.velrerel.loyalty.platform.view.brinevik

import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import android.content.Context
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import java.io.IOException

class TokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val appPrefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isAuthEnabled: Boolean,
    private val cacheTime: Long,
    private val addDomainParam: Boolean,
    private val useDomainHeader: Boolean,
    private val source: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        var newJwtToken: String? = null

        // If unauthorized, attempt token refresh
        if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
            try {
                // Releases the first response's connection before the refresh call and retry. The
                // object is kept only for its status, headers and request.
                response.close()
                val result = ApiClient.refreshToken2(context)
                if (result != null && result.code() == AuthErrorCodes.refreshFailedCode) {
                    return response.newBuilder().code(AuthErrorCodes.refreshFailedCode).body("".toResponseBody(null)).build()
                }

                // A null result or a body without a token leaves newJwtToken null, which leads to
                // the else branch below.
                val refreshResponse = result?.body() as RefreshTokenResponse?
                newJwtToken = refreshResponse?.token
            } catch (ex: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                ex.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            if (newJwtToken != null) {
                // Stored before buildHeaders runs, so the rebuild below is given appPrefs already
                // holding the new token.
                appPrefs.jwtToken = newJwtToken

                val originalRequest = response.request
                val newRequest = originalRequest.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            originalRequest,
                            token,
                            isAuthEnabled,
                            cacheTime,
                            addDomainParam,
                            appPrefs,
                            useDomainHeader,
                            source,
                            domain
                        )
                    ).build()

                // The retry's response is returned whatever its status, so there is at most one
                // refresh per call.
                response = chain.proceed(newRequest)
            } else {
                // Example: a 401 whose refresh yields no token is returned as that 401 with an
                // empty body.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
