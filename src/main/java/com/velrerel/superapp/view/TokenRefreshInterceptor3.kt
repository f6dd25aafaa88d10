/*
 * Sends the request, then acts only if shouldRefresh is set and the status is 401 or 403, asking
 * ApiClient.refreshToken2 for a new token. A session-expired reply, an exception, or no token each
 * end with an empty-bodied response. A received token is saved to appPreferences and the request
 * is sent once more with rebuilt headers. That retried response is returned unchecked, so a second
 * 401 or 403 passes straight to the caller.
 */
package com.velrerel.superapp.view

import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.util.AuthErrorCodes
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class TokenRefreshInterceptor3(
    private val shouldRefresh: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val requiresAuth: Boolean,
    private val timestamp: Long,
    private val useDomainHeader: Boolean,
    private val includeDeviceId: Boolean,
    private val language: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // On 401/403 refresh the token and retry once with new headers
        if (shouldRefresh && (response.code == 403 || response.code == 401)) {
            // This local token shadows the field of the same name, hence this.token in the rebuild
            // below.
            val token = try {
                // The first response is closed before the refresh, so every later return of it
                // carries an empty body in place of the closed one.
                response.close()
                val result = ApiClient.refreshToken2(context)
                // A null result yields a null code, never matching here, so it flows to a null
                // token.
                if (result?.code() == AuthErrorCodes.sessionExpiredCode) {
                    // The returned status becomes sessionExpiredCode instead of the original 401
                    // or 403.
                    return response.newBuilder().code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                } else (result?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }


            if (token != null) {
                appPreferences.setJwtToken(token)
                val request = response.request
                // Headers for the failed response's request are rebuilt from the constructor
                // values; appPreferences, just updated with the token, is one of the arguments.
                val newReq = OkHttp3Instrumentation.build(request.newBuilder().headers(ApiClient.buildHeaders(request, this.token,  requiresAuth, timestamp, useDomainHeader, appPreferences, includeDeviceId, language, apiDomain)))
                response = chain.proceed(newReq)
            } else {
                // A null result, null body or null token field ends here, keeping the original 401
                // or 403 status.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
