package com.velrerel.cartandcheckout.platform.view

import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 *  When the server answers with http status 401 or 403 and [refreshOnAuthFailure] is set,
 *  the token is refreshed and the request is sent again with the new token.
 */
class TertiaryRefreshingTokenInterceptor(
    private val refreshOnAuthFailure: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isTenantEnabled: Boolean,
    private val cacheTime: Long,
    private val isApisCacheEnabled: Boolean,
    private val isSecure: Boolean,
    private val extraHeader: String,
    private val apiDomain: ApiDomain,
) : Interceptor {
    /**
     * Runs the request first and looks at the status only after the response has come back.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originResponse = chain.proceed(chain.request())
        // refresh token on 401 or 403
        if (refreshOnAuthFailure && (originResponse.code == 403 || originResponse.code == 401)) {
            // refresh token in sync mode
            var newJwtToken: String? = null
            try {
                // Closed before the refresh call so the failed body does not hold the connection;
                // the closed response is still used afterwards for its request and as the base of
                // the rebuilt response.
                originResponse.close()
                val response = ApiClient.instance.refreshToken2(context = context)
                // When the refresh reports the auth error code, the caller gets a response built
                // from the original with that code in place of the HTTP status and an empty body.
                if (response?.code() == AuthErrorCodes.instance.getAuthErrorCode()) {
                    return originResponse.newBuilder().code(AuthErrorCodes.instance.getAuthErrorCode()).body("".toResponseBody(null)).build()
                }
                // A null refresh result, missing data or missing token leaves newJwtToken null, so
                // no retry happens.
                newJwtToken = (response?.body() as RefreshTokenResponse?)?.token
            } catch (ex: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                ex.printStackTrace()
                return originResponse.newBuilder().body("".toResponseBody(null)).build()
            }

            // if token refreshed - make request with the new token
            if (newJwtToken != null) {
                // update the prefs with the new token
                prefs.setJwtToken(newJwtToken)

                // Rebuilds the headers from the original request after the new token has been
                // saved to prefs.
                val originRequest = originResponse.request
                val requestBuilder = originRequest.newBuilder()
                    .headers(ApiClient.instance.buildHeaders(
                        originRequest,
                        token,
                        isTenantEnabled,
                        cacheTime,
                        isApisCacheEnabled,
                        prefs,
                        isSecure,
                        extraHeader,
                        apiDomain
                    ))
                // The retry's response is returned as is; a second 401 or 403 does not trigger
                // another refresh.
                return chain.proceed(requestBuilder.build())
            } else {
                // token is not refreshed: return the original status with an empty body
                return originResponse.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        // else token is not invalidate - simply return the original response
        return originResponse
    }
}
