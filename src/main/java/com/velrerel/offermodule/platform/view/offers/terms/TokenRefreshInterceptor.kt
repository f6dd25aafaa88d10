/*
 * Sends each request once. If refreshEnabled is set and the reply is 401 or 403, it asks
 * ApiClient.refreshToken2 for a new token, stores it in prefs.jwtToken, rebuilds the headers with
 * ApiClient.buildHeaders and sends the request once more. If the refresh returns the
 * refresh-failed code, throws, or yields no token, the caller gets the first response's status and
 * headers with an empty body.
 */
package com.velrerel.offermodule.platform.view.offers.terms

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class TokenRefreshInterceptor(
    private val refreshEnabled: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val authEnabled: Boolean,
    private val cacheTime: Long,
    private val domainEnabled: Boolean,
    private val useTenant: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        // Only 401 and 403 start a refresh; every other status, success or error, is returned
        // untouched.
        if (refreshEnabled && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // The first response is closed before the refresh call, and the later branches
                // still copy its status line and headers through newBuilder while swapping in an
                // empty body.
                response.close()
                var newTokenResult: retrofit2.Response<RefreshTokenResponse>? = null
                newTokenResult = ApiClient.refreshToken2(context) as retrofit2.Response<RefreshTokenResponse>?
                if (newTokenResult != null) {
                    // A refresh reply with AuthErrorCodes.getRefreshFailedCode() replaces the
                    // original 401/403 code, so callers receive that code and can tell a failed
                    // refresh apart from a plain auth error.
                    if (newTokenResult.code() == AuthErrorCodes.getRefreshFailedCode()) {
                        return response.newBuilder().code(
                            AuthErrorCodes.getRefreshFailedCode()
                        ).body("".toResponseBody(null)).build()
                    }
                }
                newToken = newTokenResult?.body()?.token
            } catch (ex: Exception) {
                // Any exception during the refresh is printed and swallowed, and the original
                // status goes back with an empty body.
                ex.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (newToken != null) {
                // The token is saved before buildHeaders runs, and buildHeaders receives this same
                // prefs instance.
                prefs.jwtToken = newToken
                val request = response.request
                val requestBuilder: Request.Builder = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request,
                            token,
                            authEnabled,
                            cacheTime,
                            domainEnabled,
                            prefs,
                            useTenant,
                            tenantId,
                            domain
                        )
                    )
                // chain.proceed sends the retry only through the interceptors after this one, and
                // its result is returned without checking for another 401/403.
                response = chain.proceed(requestBuilder.build())
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
