/*
 * On a 401 or 403, and only when retryOnAuthError is set, asks ApiClient for a new token, stores
 * it in preferences and replays the original request once with rebuilt headers. A session-expired
 * refresh result becomes an empty response carrying that code. Any other refresh failure yields
 * the original auth-error response with an empty body.
 */
package com.velrerel.emoneymodule.platform.view.electricity.chargeinput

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

class RefreshTokenInterceptor(
    private val retryOnAuthError: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val requiresAuth: Boolean,
    private val cacheTime: Long,
    private val addDomainQuery: Boolean,
    private val includeDeviceHeaders: Boolean,
    private val deviceId: String,
    private val apiDomain: ApiDomain,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // try the request
        val request = chain.request()
        var response = chain.proceed(request)
        if (retryOnAuthError && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // The first response is closed before the refresh call because it is about to be
                // replaced. Later code uses only its metadata, through newBuilder and request.
                response.close()
                val responseData =
                    ApiClient.instance.refreshToken2(
                        context,
                    )
                // The replaced status code lets callers tell an expired session apart from other
                // auth failures.
                if (responseData != null && responseData.code() == AuthErrorCodes.instance.sessionExpiredCode) {
                    return response.newBuilder()
                        .code(AuthErrorCodes.instance.sessionExpiredCode)
                        .body("".toResponseBody(null))
                        .build()
                }
                val data =
                    responseData?.body() as RefreshTokenResponse?
                if (data != null) {
                    newToken = data.token
                }
            } catch (e: Exception) {
                // Exceptions from the refresh, including a failed cast of the body, are only
                // printed. newToken stays null, so the empty-body branch runs.
                e.printStackTrace()
            }
            if (newToken != null) {
                prefs.setJwtToken(newToken)
                // retry the request
                val newRequest = response.request
                val builder = newRequest.newBuilder().headers(
                    ApiClient.instance.buildHeaders(
                        newRequest,
                        token,
                        requiresAuth,
                        cacheTime,
                        addDomainQuery,
                        prefs,
                        includeDeviceHeaders,
                        deviceId,
                        apiDomain,
                    )
                )
                    .build()
                // The retry goes through chain.proceed once. A second auth error is returned as it
                // is, with no further refresh.
                response = chain.proceed(builder)
            } else {
                // The closed body is replaced with an empty one so the response passed back up the
                // chain can still be read.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
