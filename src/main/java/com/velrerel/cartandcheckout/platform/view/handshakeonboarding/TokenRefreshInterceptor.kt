/*
 * Sends the request first. Only when refreshOnUnauthorized is true and the reply is 401 or 403
 * does it try to refresh the token through ApiClient.refreshToken2. With a new token, it saves the
 * token, rebuilds the headers with ApiClient.buildHeaders and sends the request once more. A
 * refresh reply carrying AuthErrorCodes.refreshFailureCode() is returned with that code and an
 * empty body. If no token is obtained, the first response is returned with its body swapped for an
 * empty one.
 */
package com.velrerel.cartandcheckout.platform.view.handshakeonboarding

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
import java.io.IOException
import java.net.HttpURLConnection

internal class TokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val preferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val withAuth: Boolean,
    private val cacheTime: Long,
    private val withDomain: Boolean,
    private val withTenant: Boolean,
    private val extraHeader: String,
    private val apiDomain: ApiDomain
) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var req = chain.proceed(chain.request())
        // For example, a 401 with the flag true goes into the refresh path, while a 404, or any
        // code with the flag false, is returned exactly as first received.
        if (refreshOnUnauthorized && (req.code == HttpURLConnection.HTTP_FORBIDDEN || req.code == HttpURLConnection.HTTP_UNAUTHORIZED)) {
            var newToken: String? = null
            try {
                // Closing releases the first response before the refresh call; its body is never
                // read again, which is why each later path either sends a new request or gives the
                // response a new empty body.
                req.close()
                val refreshTokenApiResult = ApiClient.refreshToken2(context)
                // A null result skips this check and ends with newToken still null.
                if (refreshTokenApiResult != null && refreshTokenApiResult.code() == AuthErrorCodes.refreshFailureCode()) {
                    // Keeps the first response's request and headers but sets the refresh-failure
                    // code and an empty body.
                    val response = req.newBuilder().code(AuthErrorCodes.refreshFailureCode()).body("".toResponseBody(null)).build()
                    return response;
                }

                val refreshTokenResponse =
                    refreshTokenApiResult?.body() as RefreshTokenResponse?
                newToken = refreshTokenResponse?.token
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (newToken != null) {
                // The token is stored before the headers are rebuilt, and buildHeaders receives
                // this same preferences object.
                preferences.setJwtToken(newToken)
                var newRequest = req.request
                newRequest = newRequest.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            newRequest,
                            this.token,
                            withAuth,
                            cacheTime,
                            withDomain,
                            preferences,
                            withTenant,
                            extraHeader,
                            apiDomain
                        )
                    )
                    .build()
                // The retry happens once; a second 401 or 403 goes back to the caller unchanged.
                req = chain.proceed(newRequest)
            } else {
                // The closed body is replaced so a caller reading the body gets an empty string.
                req = req.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return req
    }
}
