/*
 * After a 401 or 403, refreshes the token through ApiClient.refreshToken2 and resends the request
 * once with rebuilt headers. The refreshed token is saved to appPreferences.jwtToken before the
 * headers are rebuilt. A session-expired refresh result is passed back as a response that carries
 * that code and an empty body.
 */
package com.velrerel.talabatbase.platform.view.zenneria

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

class TokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val appPreferences : AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isMarketplace: Boolean,
    private val cacheTime: Long,
    private val isApisCacheEnabled: Boolean,
    private val isRetry : Boolean,
    private val header : String,
    private val domain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        var response = chain.proceed(chain.request())
        // Any other status, or refreshOnUnauthorized set to false, returns the first response
        // unchanged.
        if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
            // This local token is the refreshed string; this.token below is the header token
            // object that is handed to buildHeaders.
            var token: String?
            try {
                // The first response is closed before the refresh, so it is released ahead of the
                // second proceed.
                response?.close()

                val refreshResult = ApiClient.refreshToken2(context)
                if (refreshResult?.code() == AuthErrorCodes.sessionExpired) {
                    return response.newBuilder()?.code(AuthErrorCodes.sessionExpired)?.body("".toResponseBody(null))?.build()!!

                } else {
                    token = (refreshResult?.body() as RefreshTokenResponse?)?.token
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                return response.newBuilder().body("".toResponseBody(null)).build()
            }


            if (token != null) {

                // The token is stored before the headers are rebuilt, and appPreferences is among
                // the inputs that buildHeaders receives for the retry.
                appPreferences.jwtToken = token
                val request: okhttp3.Request.Builder =
                    response.request.newBuilder().headers(
                        ApiClient.buildHeaders(
                            response.request,
                            this.token,
                            isMarketplace,
                            cacheTime,
                            isApisCacheEnabled,
                            appPreferences,
                            isRetry,
                            header,
                            domain
                        )
                    )
                // The retry goes through chain.proceed again, which reaches only the interceptors
                // after this one, so no further refresh is tried for it.
                response = chain.proceed(request.build())
            }
        }

        return response
    }
}
