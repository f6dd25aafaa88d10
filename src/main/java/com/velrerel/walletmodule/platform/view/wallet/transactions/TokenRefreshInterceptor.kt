/*
 * Passes each request down the chain and, when refreshOnUnauthorized is set, recovers from an
 * authorization failure. It fetches a new token, stores it as the JWT in preferences and rebuilds
 * the headers with ApiClient.buildHeaders for a second attempt. There are three outcomes: the
 * retried response, an empty-bodied response with the refresh-rejected code, or the first status
 * with an empty body.
 */
package com.velrerel.walletmodule.platform.view.wallet.transactions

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

class TokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val preferences: AppPreferences,
    private val tokenProvider: HeaderAuthenticationToken,
    private val authenticated: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val useCache: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)
        // On 401/403, refresh the token and retry the request once with new headers
        if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var token: String? = null
            try {
                // Closing here releases the first response's body before the refresh call; the
                // fallbacks below attach an empty body rather than reusing it.
                response.close()
                val result = ApiClient.refreshToken2(context)

                if (result?.code() == AuthErrorCodes.refreshRejectedCode()) {
                    val responseBuilder =
                        response.newBuilder()
                    responseBuilder.code(AuthErrorCodes.refreshRejectedCode())
                    return responseBuilder.body("".toResponseBody(null)).build()
                }

                // A missing body or token leaves token null and takes the no-retry path. A body of
                // another type throws here and is caught below.
                token = (result?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                // Any failure here leaves token null, so no retry is made and the first status is
                // returned with an empty body.
                e.printStackTrace()
            }

            if (token != null) {
                // Saved before the headers are rebuilt, as buildHeaders is handed these same
                // preferences.
                preferences.jwtToken = token
                request = response.request
                val builder = request.newBuilder()
                    .headers(ApiClient.buildHeaders(request, tokenProvider, authenticated, cacheTime,
                        apisCacheEnabled, preferences, useCache, tenantId, domain))
                response = chain.proceed(builder.build())
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
