/*
 * Retries a request once after refreshing the auth token when the server answers 401 or 403. The
 * first attempt runs unchanged. On those codes ApiClient.refreshToken2 is called, and a returned
 * token is saved to prefs before the failed request's headers are rebuilt and it is sent again
 * down the same chain. When the refresh reports the token-expired code, or throws, the caller gets
 * the first response's metadata with an empty body instead of a retry.
 */
package com.velrerel.emoneymodule.platform.view.pincode.suggestcreatepin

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

class SuggestCreatePinRefreshInterceptor(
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
            // This is reached only when refreshOnAuthFailure is true and the status is 401 or 403;
            // otherwise the first response passes through untouched.
            var accessToken: String? = null
            try {
                val refreshTokenResponse = ApiClient.refreshToken2(context)
                if (refreshTokenResponse != null && refreshTokenResponse.code() == AuthErrorCodes.getTokenExpiredCode()) {
                    //If the refresh reported an expired token, pass that code on to the caller
                    response.close()
                    // The first response is closed, so its metadata is reused with the
                    // token-expired code and an empty body.
                    return response
                        .newBuilder()
                        .code(AuthErrorCodes.getTokenExpiredCode())
                        .body("".toResponseBody(null))
                        .build()
                }
                if (refreshTokenResponse != null) {
                    // A missing body leaves accessToken null, so no retry is made.
                    val result = refreshTokenResponse.body() as RefreshTokenResponse?
                    if (result != null) {
                        accessToken = result.token
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                response.close()
                // Any failure during the refresh, including a failed cast of the body, keeps the
                // original 401 or 403 code but empties the body.
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            //Try to re-do the failed request, with new updated token
            if (accessToken != null) {
                // The token is stored before the retry headers are built, because buildHeaders is
                // handed prefs. Example: a 401 arrives, the refresh body carries token "abc", the
                // retry is answered 200, and the caller sees 200.
                prefs.jwtToken = accessToken
                //Close current response to prevent resource leakage
                response.close()
                val failedRequest = response.request
                val retryRequest = failedRequest.newBuilder().headers(
                    ApiClient.buildHeaders(
                        failedRequest, token, isVelrerelTokenAppended, cacheTime,
                        isCacheEnabled, prefs, isSecure, extraHeader, domain
                    )
                ).build()
                // The retry's status is not checked again, so a second 401 goes straight back to
                // the caller.
                response = chain.proceed(retryRequest)
            }
        }
        // This returns either the first response as received, body included, when no token came
        // back, or the retry's response.
        return response
    }
}
