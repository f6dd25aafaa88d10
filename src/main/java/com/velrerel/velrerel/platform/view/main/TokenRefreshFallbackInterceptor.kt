package com.velrerel.velrerel.platform.view.main

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/** Refreshes the token on 401/403 and re-issues the original request once */
class TokenRefreshFallbackInterceptor(
    private val refreshOnAuth: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val authToken: HeaderAuthenticationToken,
    private val secure: Boolean,
    private val timestamp: Long,
    private val debug: Boolean,
    private val guest: Boolean,
    private val deviceId: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The request goes out first; refresh happens only after a 401 or 403 and when
        // refreshOnAuth is set.
        val originalResponse: Response = chain.proceed(chain.request())


        // token expired
        if (refreshOnAuth && (originalResponse.code == 403 || originalResponse.code == 401)) {
            var newToken: String? = null
            try {
                // Closed before refreshing so the failed body's connection is released; only its
                // headers and request are used afterwards.
                originalResponse.close()
                val result: retrofit2.Response<*>? = ApiClient.refreshToken2(context)
                // A refresh-failed result becomes a synthetic response carrying that code, so the
                // caller sees the refresh failure.
                if (result != null && result.code() == AuthErrorCodes.refreshFailedCode()) {
                    return originalResponse.newBuilder()
                        .code(AuthErrorCodes.refreshFailedCode())
                        .body("".toResponseBody(null))
                        .build()
                }

                // A null result or null data leaves newToken null, and the original status is
                // returned with an empty body.
                newToken = (result?.body() as RefreshTokenResponse?)?.token

            } catch (e: Exception) {
                // Any refresh error is only printed; the original status is then returned with an
                // empty body.
                e.printStackTrace()
            }
            newToken?.let { jwt ->
                // store the refreshed token
                prefs.setJwtToken(jwt)
                // re-issue the original request with the new ticket
                val request: Request = originalResponse.request.newBuilder().headers(
                    ApiClient.buildHeaders(originalResponse.request, authToken, secure, timestamp, debug, prefs, guest, deviceId, domain)
                ).build();

                // Headers are rebuilt after the new JWT is stored in prefs, so the replay carries
                // it; its result is returned as is.
                return chain.proceed(request)
            }
            return originalResponse.newBuilder().body("".toResponseBody(null)).build()
        }

        return originalResponse
    }
}
