package com.velrerel.emoneymodule.platform.view.pincode.verify

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Refreshes the token once on 401/403 and retries once. It returns the original status with an
 * empty body when no new token comes back.
 */
class PinCodeRefreshInterceptor(
    private val refreshOnAuthFailure: Boolean,
    private val context: Context, private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isVelrerelTokenAppended: Boolean, private val cacheTime: Long,
    private val isCacheEnabled: Boolean,
    private val isSecure: Boolean, private val extraHeader: String,
    private val domain: ApiDomain
) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)

        //If refresh token is enabled, call refresh token api and re-do last failed request
        if (refreshOnAuthFailure && (response.code == 403 || response.code == 401)) {
            var accessToken: String? = null
            try {
                //Close current response to prevent resource leakage
                response.close()
                val refreshTokenResponse = ApiClient.refreshToken2(context)
                if (refreshTokenResponse != null && refreshTokenResponse.code() == AuthErrorCodes.getTokenExpiredCode()) {
                    //If the refresh reported an expired token, pass that code on to the caller
                    return response
                        .newBuilder()
                        .code(AuthErrorCodes.getTokenExpiredCode())
                        .body("".toResponseBody(null))
                        .build()
                }
                if (refreshTokenResponse != null) {
                    val result = refreshTokenResponse.body() as RefreshTokenResponse?
                    if (result != null) {
                        accessToken = result.token
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            //Try to re-do the failed request, with new updated token
            if (accessToken != null) {
                // This is written to prefs first because buildHeaders reads the token from there.
                prefs.jwtToken = accessToken
                val failedRequest = response.request
                val retryRequest = failedRequest.newBuilder().headers(
                    ApiClient.buildHeaders(
                        failedRequest, token, isVelrerelTokenAppended, cacheTime,
                        isCacheEnabled, prefs, isSecure, extraHeader, domain
                    )
                ).build()
                // Only one retry is made; its result is returned whatever the code.
                response = chain.proceed(retryRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
