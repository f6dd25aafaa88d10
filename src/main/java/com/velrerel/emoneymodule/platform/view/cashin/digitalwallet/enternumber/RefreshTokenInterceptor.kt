/*
 * Retries a request once with fresh credentials when the server answers 401 or 403 and
 * retryOnUnauthorized is set. It calls ApiClient.refreshToken2, stores any returned token in
 * AppPreferences, rebuilds the headers with ApiClient.buildHeaders and proceeds again. The second
 * response is returned whatever its status. Each path that does not retry returns a response with
 * an empty body, because the original body is closed before refreshing.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.enternumber

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import java.io.IOException

class RefreshTokenInterceptor(
    private val retryOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val tenantScoped: Boolean,
    private val cacheTime: Long,
    private val apisCacheEnabled: Boolean,
    private val isAlternate: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)
        if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var jwtToken: String? = null
            try {
                response.close()
                val refreshToken = ApiClient.refreshToken2(context)
                // A null refresh result is not treated as logout. It falls through to a null
                // jwtToken, and the original status is returned with an empty body. Only the
                // logout code short-circuits, and it rewrites the status to that code.
                if (refreshToken == null || refreshToken.code() != AuthErrorCodes.logoutCode) {
                    jwtToken = (refreshToken?.body() as RefreshTokenResponse?)?.token
                } else {
                    return response.newBuilder().code(AuthErrorCodes.logoutCode).body("".toResponseBody(null)).build()
                }
            } catch (e: Exception) {
                // Any exception during refresh returns the original status;
                // its body was closed above, so an empty body takes its place.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (jwtToken != null) {
                prefs.setJwtToken(jwtToken)
                // Headers are rebuilt after storing the new token so the retry carries it
                request = response.request
                request = request.newBuilder().headers(
                    ApiClient.buildHeaders(
                        request, token, tenantScoped,
                        cacheTime, apisCacheEnabled, prefs, isAlternate, tenantId, domain
                    )
                ).build()
                response = chain.proceed(request)
            } else {
                // When refresh yields no token, the 401 or 403 status is kept but an empty body is
                // swapped in, since the original one is already closed.
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }

        return response
    }
}
