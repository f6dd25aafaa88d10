/*
 * OkHttp interceptor that passes each request through and, on an auth failure, gets a token from
 * ApiClient.refreshToken2 and stores it in AppPreferences. It then resends the request with
 * headers rebuilt by ApiClient.buildHeaders. It takes the same header inputs as
 * AuthHeaderInterceptor, so the retry is built the same way as the first try.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.nfconboarding

import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import android.content.Context
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

// On a 401 or 403 response, refreshes the token and retries the request once
class TokenRefreshInterceptor(
    private val refreshEnabled: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val withTenant: Boolean,
    private val cacheTime: Long,
    private val debugMode: Boolean,
    private val secure: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain

) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (refreshEnabled &&
            (response.code == 403 || response.code == 401)
        ) {
            // refresh token
            var newToken: String? = null
            try {
                // Closing the response first releases its connection before any further call.
                // After this, only its status, headers and request are reused.
                response.close()
                val apiResult =
                    ApiClient.refreshToken2(
                        context
                    )
                // If refreshToken2 returns null, both this check and the token lookup below yield
                // null, so the else branch further down runs.
                if (apiResult?.code() == AuthErrorCodes.refreshFailedCode) {
                    return response.newBuilder().code(AuthErrorCodes.refreshFailedCode).body("".toResponseBody(null)).build()
                }
                // A body that is not a RefreshTokenResponse throws ClassCastException here, and
                // the catch turns that into the original status.
                newToken = (apiResult?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (newToken != null) {
                // The token is stored before buildHeaders runs, which is given prefs, so any
                // header it derives from prefs carries the new token.
                prefs.setJwtToken(newToken)
                val request = response.request
                val builder = request
                    .newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request,token, withTenant, cacheTime, debugMode,
                            prefs,secure,tenantId, domain
                        )
                    )
                    .build()
                // The retry's response is returned as it is, whatever its code, so a second 401 is
                // not refreshed again.
                response = chain.proceed(builder)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
