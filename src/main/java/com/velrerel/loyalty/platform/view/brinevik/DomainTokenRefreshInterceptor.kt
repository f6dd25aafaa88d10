/*
 * Sends the request and, if refreshOnUnauthorized is set and the reply is 401 or 403, asks
 * ApiClient.refreshToken2 for a new token. On success the token goes into appPrefs.jwtToken and
 * the request is sent once more with rebuilt headers, and that response is returned as it is. If
 * refreshing fails, the first response comes back with an empty body instead. A failure is a
 * result carrying AuthErrorCodes.refreshFailedCode (which also becomes the status), a missing
 * token or an exception.
 */
package com.velrerel.loyalty.platform.view.brinevik

import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import android.content.Context
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import java.io.IOException

class DomainTokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val appPrefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isAuthEnabled: Boolean,
    private val cacheTime: Long,
    private val addDomainParam: Boolean,
    private val useDomainHeader: Boolean,
    private val source: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        var newJwtToken: String? = null

        if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
            try {
                // Closing the first body releases its connection before the refresh call and
                // retry. From here on, the response is reused only for its status, headers and
                // request, which is why every early return swaps in an empty body.
                response.close()
                val result = ApiClient.refreshToken2(context)
                if (result != null && result.code() == AuthErrorCodes.refreshFailedCode) {
                    return response.newBuilder().code(AuthErrorCodes.refreshFailedCode).body("".toResponseBody(null)).build()
                }

                // A null result, a null body or a null token falls through to the else branch
                // below instead of throwing.
                val refreshResponse = result?.body() as RefreshTokenResponse?
                newJwtToken = refreshResponse?.token
            } catch (ex: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                ex.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            if (newJwtToken != null) {
                // The new token is written to appPrefs before buildHeaders is called with that
                // same appPrefs.
                appPrefs.jwtToken = newJwtToken

                val originalRequest = response.request
                val newRequest = originalRequest.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            originalRequest,
                            token,
                            isAuthEnabled,
                            cacheTime,
                            addDomainParam,
                            appPrefs,
                            useDomainHeader,
                            source,
                            domain
                        )
                    ).build()

                // Only one retry is made: a second 401 or 403 is returned with its own body and no
                // further refresh.
                response = chain.proceed(newRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
