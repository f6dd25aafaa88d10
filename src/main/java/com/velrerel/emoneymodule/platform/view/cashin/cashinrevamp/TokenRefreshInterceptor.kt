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
 * On a 401 or 403, refreshes the token once and retries the request a single time. The retry is
 * not checked again, so a second 401 is returned as is.
 */
class TokenRefreshInterceptor(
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

        // Both 401 and 403 trigger the refresh. Other codes, and all responses when
        // retryOnUnauthorized is false, pass straight through.
        if (retryOnUnauthorized && ((response.code == 403) || (response.code == 401))) {
            var newToken: String? = null
            try {
                // The first response is closed before refreshing so its connection is released.
                // From here on, only its request and metadata are read.
                response.close()
                val result = ApiClient.refreshToken2(context)
                if (result != null && result.code() == AuthErrorCodes.refreshFailureCode()) {

                    // When the refresh endpoint returns the failure code, the caller gets the
                    // original status line with that code swapped in and an empty body.
                    return response.newBuilder().code(AuthErrorCodes.refreshFailureCode()).body("".toResponseBody(null)).build()
                }
                // A missing body or token leaves newToken null. Any exception in the refresh is
                // only printed. In both cases the 401 or 403 status is returned with an empty body.
                newToken = (result?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            // The token is saved before the headers are rebuilt, so buildHeaders can pick up the
            // new value through appPreferences or the token provider.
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
