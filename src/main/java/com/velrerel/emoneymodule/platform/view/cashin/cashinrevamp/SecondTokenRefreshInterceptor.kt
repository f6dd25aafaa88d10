package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.util.AuthErrorCodes
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import java.io.IOException

/**
 * Same refresh-and-retry logic as the other refresh interceptors. The factory builds it with
 * retryOnUnauthorized false, so as built there it would always pass the response through.
 */
class SecondTokenRefreshInterceptor(
    private val retryOnUnauthorized: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val requireAuth: Boolean,
    private val cacheTime: Long,
    private val isApisCacheEnabled: Boolean,
    private val forceHeaders: Boolean,
    private val extraHeader: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // When retryOnUnauthorized is false, this block never runs and the first response is
        // returned unchanged.
        if (retryOnUnauthorized && ((response.code == 403) || (response.code == 401))) {
            var newToken: String? = null
            try {
                response.close()
                val result = ApiClient.refreshToken2(context)
                if (result != null && result.code() == AuthErrorCodes.refreshFailureCode()) {

                    // Returns the original response with an empty body and its status replaced by
                    // the refresh failure code.
                    return response.newBuilder().code(AuthErrorCodes.refreshFailureCode()).body("".toResponseBody(null)).build()
                }
                newToken = (result?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A null token means the refresh failed or threw. No retry is made then, no token is
            // stored, and the status is returned with an empty body.
            if (newToken != null) {

                // store the new token
                appPreferences.setJwtToken(newToken)

                // retry the original request with the new access token
                val request = response.request
                    .newBuilder().headers(
                        ApiClient.buildHeaders(
                            response.request, token, requireAuth, cacheTime,
                            isApisCacheEnabled, appPreferences,
                            forceHeaders, extraHeader, apiDomain
                        )
                    ).build()
                response = chain.proceed(request)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
