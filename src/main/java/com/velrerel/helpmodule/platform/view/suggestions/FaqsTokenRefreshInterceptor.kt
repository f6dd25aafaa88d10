/*
 * OkHttp interceptor that sends the request and, when refreshOnAuthError is set and the answer is
 * 401 or 403, refreshes the token once and retries. It asks ApiClient.refreshToken2 for a new
 * token, saves it to prefs.jwtToken, rebuilds the headers with ApiClient.buildHeaders and proceeds
 * again. A refresh that fails returns the original status with an empty body instead of retrying.
 * With the flag false, every response passes through unchanged.
 */
package com.velrerel.helpmodule.platform.view.suggestions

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

internal class FaqsTokenRefreshInterceptor(
    private val refreshOnAuthError: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val useAuth: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val cacheBypass: Boolean,
    private val tenantId: String,
    private val apiDomain: ApiDomain
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        var response = chain.proceed(original)
        // Only 401 and 403 start a refresh; any other code, including other 4xx codes, returns the
        // first response as it is.
        if (refreshOnAuthError && (response.code == 403 || response.code == 401)) {
            var authToken: String? = null
            try {
                response.close()
                val profileResponse = ApiClient.refreshToken2(context)
                // A refresh answered with the unauthorized code ends here: the result carries that
                // code and an empty body, and no retry is sent.
                if (profileResponse?.code() == AuthErrorCodes.getUnauthorizedCode())
                    return response.newBuilder()
                        .code(AuthErrorCodes.getUnauthorizedCode()).body("".toResponseBody(null)).build()
                authToken = (profileResponse?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A null token, whether from an exception, a null response or a missing body, returns
            // the original status with an empty body.
            if (authToken != null) {
                // Saved before the headers are rebuilt; buildHeaders receives this same prefs
                // object.
                prefs.jwtToken = authToken
                val request = response.request
                val newReq = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request, token, useAuth, cacheTime, apisCacheEnabled, prefs,
                            cacheBypass, tenantId, apiDomain
                        )
                    ).build()
                // The retry's response is returned as it comes, so a second 401 or 403 does not
                // start another refresh.
                response = chain.proceed(newReq)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
