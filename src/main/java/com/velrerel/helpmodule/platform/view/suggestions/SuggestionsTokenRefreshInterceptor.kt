/*
 * OkHttp interceptor that, when refreshOnAuthError is true and the server answers 401 or 403,
 * fetches a new token and repeats the request once. The new token goes to prefs.jwtToken before
 * the headers are rebuilt through ApiClient.buildHeaders and the request is sent again. A failed
 * refresh yields the original status with an empty body. When the flag is false, responses pass
 * through as they are.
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

internal class SuggestionsTokenRefreshInterceptor(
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
        // Example: with the flag true, a 403 followed by a refresh that throws returns 403 with an
        // empty body, while a 404 is returned untouched.
        if (refreshOnAuthError && (response.code == 403 || response.code == 401)) {
            var authToken: String? = null
            try {
                response.close()
                val profileResponse = ApiClient.refreshToken2(context)
                // An unauthorized refresh result becomes a 401-style response with an empty body
                // built from the original, without retrying the request.
                if (profileResponse?.code() == AuthErrorCodes.getUnauthorizedCode())
                    return response.newBuilder()
                        .code(AuthErrorCodes.getUnauthorizedCode()).body("".toResponseBody(null)).build()
                // If the body is not a RefreshTokenResponse, the cast throws ClassCastException,
                // which the catch below turns into a null token.
                authToken = (profileResponse?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (authToken != null) {
                // Written before buildHeaders runs, which is handed the same prefs object.
                prefs.jwtToken = authToken
                val request = response.request
                val newReq = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(request, token, useAuth, cacheTime,apisCacheEnabled,prefs,cacheBypass,tenantId,
                            apiDomain)
                    ).build()
                // This second response is returned without checking its code, so at most one
                // refresh happens per request.
                response = chain.proceed(newReq)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
