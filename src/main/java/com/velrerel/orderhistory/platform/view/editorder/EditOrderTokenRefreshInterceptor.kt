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
 * On a 401 or 403 response, refreshes the JWT once and retries with rebuilt headers; when
 * retryOnUnauthorized is false, it passes the response through untouched.
 */
class EditOrderTokenRefreshInterceptor(private val retryOnUnauthorized: Boolean, private val context: Context,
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

        // Only one retry is made; a second 401 or 403 on the retried request is returned as is.
        if (response.code == 403  || response.code == 401) {
            var newToken: String? = null
            try {
                // The first response is closed before the refresh call; its body is buffered
                // beforehand so it stays readable afterwards.
                val unauthorizedResponse = response
                response = response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build()
                unauthorizedResponse.close()
                val apiResult = ApiClient.refreshToken2(context)
                if (apiResult?.code() == AuthErrorCodes.getUnauthorizedCode()) {
                    // Builds on the buffered response, so the result has the unauthorized code and
                    // the readable body.
                    return response.newBuilder().code(AuthErrorCodes.getUnauthorizedCode()).build()
                }
                val refreshTokenResponse = apiResult?.body() as RefreshTokenResponse?
                newToken = refreshTokenResponse?.token
            } catch (e: Exception) {
                // A failed refresh leaves newToken null, so the original response is returned
                // with its buffered body.
                e.printStackTrace()
            }

            // Retry the request with the latest token.
            if (newToken != null) {
                // The token is saved before the headers are rebuilt, since buildHeaders reads
                // prefs.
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
