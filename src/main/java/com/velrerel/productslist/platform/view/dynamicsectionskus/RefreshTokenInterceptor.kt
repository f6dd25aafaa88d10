/*
 * Retries a request once with fresh headers after a 401 or 403, but only when retryOnUnauthorized
 * is true. On such a status it calls ApiClient.refreshToken2. A reply carrying the session-expired
 * code is turned into a response with that code. Otherwise, a token from the reply body is saved
 * with preferences.setJwtToken before the headers are rebuilt through ApiClient.buildHeaders. Any
 * other status passes through unchanged.
 */
package com.velrerel.productslist.platform.view.dynamicsectionskus

import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import android.content.Context
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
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
    private val preferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val useSession: Boolean,
    private val cacheTime: Long,
    private val useDomainQuery: Boolean,
    private val isPrivate: Boolean,
    private val tenant: String,
    private val domain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // The failed response is closed before the refresh so its connection is released;
                // if no new token is obtained, its status is returned with an empty body.
                response.close()
                val dataResult =
                    ApiClient.refreshToken2(context)
                // Example: a 401 whose refresh reply has sessionExpiredCode reaches the caller
                // with sessionExpiredCode as its status instead of 401, with an empty body.
                if (dataResult != null && dataResult.code() == AuthErrorCodes.sessionExpiredCode) {
                    return response.newBuilder().code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                } else if (dataResult != null) {
                    newToken = (dataResult.body() as RefreshTokenResponse?)?.token
                }
            } catch (e: Exception) {
                // Refresh failures are swallowed; newToken stays null and the original status is
                // returned with an empty body.
                e.printStackTrace()
            }
            if (newToken != null) {
                preferences.setJwtToken(newToken)
                // The retry reuses the request attached to the failed response, keeping its URL
                // and body, and only swaps in headers rebuilt after the new token was stored.
                val request = response.request
                val builder = request.newBuilder().headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        useSession,
                        cacheTime,
                        useDomainQuery,
                        preferences,
                        isPrivate,
                        tenant,
                        domain
                    )
                )
                // Only one retry is made, and its response is returned as it is, even if it is
                // again a 401 or 403.
                response = chain.proceed(OkHttp3Instrumentation.build(builder))
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
