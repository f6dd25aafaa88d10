package com.velrerel.orderhistory.platform.view.editorder

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

/**
 * Retries a 401 or 403 once after refreshing the JWT; it is a pass-through when
 * retryOnUnauthorized is false.
 */
class OrderHistoryTokenRefreshInterceptor(private val retryOnUnauthorized: Boolean, private val context: Context,
                                          private val prefs: AppPreferences,
                                          private val token: HeaderAuthenticationToken, private val authEnabled: Boolean,
                                          private val cacheTime: Long, private val cacheEnabled: Boolean, private val debug: Boolean,
                                          private val extraHeader: String, private val apiDomain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)

        if (!retryOnUnauthorized) {
            return response
        }

        if (response.code == 403  || response.code == 401) {
            var newToken: String? = null
            try {
                // Closing first frees the connection for the refresh call; the body of the 401
                // or 403 is buffered beforehand so it stays readable.
                val unauthorizedResponse = response
                response = response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build()
                unauthorizedResponse.close()
                val apiResult = ApiClient.refreshToken2(context)
                if (apiResult?.code() == AuthErrorCodes.getUnauthorizedCode()) {
                    // The returned response carries the unauthorized code from AuthErrorCodes over
                    // the buffered body.
                    return response.newBuilder().code(AuthErrorCodes.getUnauthorizedCode()).build()
                }
                val refreshTokenResponse = apiResult?.body() as RefreshTokenResponse?
                newToken = refreshTokenResponse?.token
            } catch (e: Exception) {
                // Any refresh error is swallowed, and the caller receives the original
                // response with its buffered body.
                e.printStackTrace()
            }

            // Retry the request with the latest token.
            if (newToken != null) {
                // The token must be stored before buildHeaders so that the retry carries it.
                prefs.setJwtToken(newToken)
                val original = response.request
                val modifiedHeaders =
                    ApiClient.buildHeaders(original, token, authEnabled, cacheTime, cacheEnabled, prefs, debug, extraHeader, apiDomain)

                val request2 = original.newBuilder()
                        .headers(modifiedHeaders)
                        .build()
                response = chain.proceed(request2)
                return response
            }
        }

        return response
    }
}
