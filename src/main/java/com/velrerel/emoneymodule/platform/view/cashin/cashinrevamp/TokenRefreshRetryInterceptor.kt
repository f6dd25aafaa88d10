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
 * Same logic as TokenRefreshInterceptor: on a 401 or 403, one refresh and one retry. A failed or
 * empty refresh returns the original status with an empty body.
 */
class TokenRefreshRetryInterceptor(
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

        if (retryOnUnauthorized && ((response.code == 403) || (response.code == 401))) {
            var newToken: String? = null
            try {
                // The body can no longer be read after this. Later lines only use the request and
                // response metadata.
                response.close()
                val result = ApiClient.refreshToken2(context)
                if (result != null && result.code() == AuthErrorCodes.refreshFailureCode()) {

                    // The refresh failure code takes the place of the original status so callers
                    // can tell a failed refresh apart from a plain 401 or 403.
                    return response.newBuilder().code(AuthErrorCodes.refreshFailureCode()).body("".toResponseBody(null)).build()
                }
                newToken = (result?.body() as RefreshTokenResponse?)?.token
            } catch (e: Exception) {
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            // Retries only with a non-null token. A thrown refresh falls through and returns the
            // original status with an empty body.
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
