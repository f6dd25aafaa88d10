/*
 * Watches responses for 401 or 403 and, when refreshOnAuth is set, fetches a new token through
 * ApiClient.refreshToken2, saves it with prefs.setJwtToken and sends the request once more with
 * headers rebuilt by ApiClient.buildHeaders. The retry goes only downstream, so a second 401 is
 * returned as is. If the refresh fails, the caller gets a body-less response carrying either the
 * original status or the refresh-failed code.
 */
package com.velrerel.velrerel.platform.view.main

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenRefreshInterceptor(
    private val refreshOnAuth: Boolean, 
    private val context: Context, 
    private val prefs: AppPreferences, 
    private val authToken: HeaderAuthenticationToken, 
    private val secure: Boolean, 
    private val timestamp: Long, 
    private val debug: Boolean, 
    private val guest: Boolean, 
    private val deviceId: String, 
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse: Response = chain.proceed(chain.request())


        // token expired
        if (refreshOnAuth && (originalResponse.code == 403 || originalResponse.code == 401)) {
            var newToken: String? = null
            try {
                // The original body is closed before the refresh, so every response later derived
                // from it is given an empty body instead.
                originalResponse.close()
                val result: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
                // Example: when a 401 triggers a refresh that answers with refreshFailedCode(),
                // the caller receives that code in place of 401.
                if (result != null && result.code() == AuthErrorCodes.refreshFailedCode()) {
                    return originalResponse.newBuilder()
                        .code(AuthErrorCodes.refreshFailedCode())
                        .body("".toResponseBody(null))
                        .build()
                }

                // A null result or null data leaves newToken null, and the original status is
                // returned with an empty body.
                newToken = (result?.body() as RefreshTokenResponse?)?.token

            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return originalResponse.newBuilder().body("".toResponseBody(null)).build()
            }
            // Saving the token first means buildHeaders, which receives prefs, runs after the new
            // token is stored; the rebuilt headers replace every header of the failed request.
            newToken?.let { jwt ->
                // store the refreshed token
                prefs.setJwtToken(jwt)
                // re-issue the original request with the new ticket
                val request: Request = originalResponse.request.newBuilder().headers(
                    ApiClient.buildHeaders(originalResponse.request, authToken, secure, timestamp, debug, prefs, guest, deviceId, domain)
                ).build();

                return chain.proceed(request)
            } ?: run {
                return originalResponse.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        // Other statuses, and any status when refreshOnAuth is false, pass through untouched.
        return originalResponse
    }
}
