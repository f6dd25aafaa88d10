/*
 * Retries a request once after refreshing the auth token when the server answers 401 or 403. It
 * calls ApiClient.refreshToken2, stores the new token in AppPreferences, rebuilds the headers with
 * the same settings HeaderInterceptor uses, and sends the request again. A refresh that fails or
 * yields no token returns the original status with an empty body.
 */
package com.velrerel.emoneymodule.core.domain.electricity.workers

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import java.io.IOException

class TokenRefreshInterceptor(
    private val retryOnAuthFailure: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,

    private val token: HeaderAuthenticationToken,
    private val attachAuth: Boolean,
    private val timeout: Long,
    private val appendDomain: Boolean,
    private val withDeviceId: Boolean,
    private val deviceId: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        var response: Response = chain.proceed(request)

        // With retryOnAuthFailure false, every response is returned untouched, 401 and 403
        // included.
        if (retryOnAuthFailure) {
            if (response.code == 403 || response.code == 401) {
                var newToken: String? = null
                try {
                    // Closed before the refresh so its connection is released; from here on every
                    // returned copy of this response gets a new empty body.
                    response.close()
                    val result: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
                    if (result != null) {

                        // When the refresh call itself answers with the token-expired code, that
                        // code replaces the 401 or 403, so callers see it instead.
                        if (result.code() == AuthErrorCodes.getTokenExpiredCode()) {
                            return response.newBuilder().apply {
                                code(AuthErrorCodes.getTokenExpiredCode())
                            }.body("".toResponseBody(null)).build()
                        }
                    }
                    // This local hides the outer response only inside the try block; the code
                    // after the block uses the first response again.
                    val response: RefreshTokenResponse? =
                        result?.body() as RefreshTokenResponse?

                    if (response != null) {
                        newToken = response.token
                    }

                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (newToken != null) {
                    appPreferences.setJwtToken(newToken)
                    // Taken from the first response, so the retry resends the request as this
                    // interceptor received it, with headers rebuilt after the new token has been
                    // stored.
                    request = response.request
                    val requestWithHeaders: Request = request.newBuilder()
                        .headers(ApiClient.buildHeaders(
                        request,
                        token,
                        attachAuth,
                        timeout,
                        appendDomain,
                        appPreferences,
                        withDeviceId,
                        deviceId, domain ))
                        .build()
                    // The retried response is returned whatever its code, so a second 401 does not
                    // start another refresh.
                    response = chain.proceed(requestWithHeaders)
                } else {
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }

        return response
    }
}
