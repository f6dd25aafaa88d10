/*
 * Retries a request once with a refreshed token when the server answers 401 or 403 and
 * retryOnUnauthorized is set. The request first goes on unchanged, then ApiClient.refreshToken2 is
 * called. A token from the refresh is stored with prefs.setJwtToken, the headers are rebuilt
 * through buildHeaders, and the retried response is returned whatever its code. If the refresh
 * yields the unauthorized code, throws or gives no token, the caller gets the first response.
 */
package com.velrerel.orderhistory.platform.view.editorder

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.AppPreferences
import app.util.AuthErrorCodes

class EditOrderInvoiceTokenRefreshInterceptor(
    private val retryOnUnauthorized: Boolean, private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken, private val authEnabled: Boolean,
    private val cacheTime: Long, private val cacheEnabled: Boolean, private val debug: Boolean,
    private val extraHeader: String, private val apiDomain: ApiDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)

        // With retryOnUnauthorized false, every response passes straight through, 401 and 403
        // included. The factory builds this class with false.
        if (!retryOnUnauthorized) {
            return response
        }

        if (response.code == 403  || response.code == 401) {
            var newToken: String? = null
            try {

                // The body is buffered and then closed before the refresh, so every later return
                // path carries a readable body.
                val unauthorizedResponse = response
                response = response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build()
                unauthorizedResponse.close()
                val apiResult = ApiClient.refreshToken2(context)
                if (apiResult?.code() == AuthErrorCodes.getUnauthorizedCode()) {
                    return response.newBuilder().code(AuthErrorCodes.getUnauthorizedCode()).build()
                }

                // A null apiResult or body leaves newToken null. A body of another type makes the
                // cast throw into the catch below. Both cases end by returning the buffered first
                // response.
                val refreshTokenResponse = apiResult?.body() as RefreshTokenResponse?
                newToken = refreshTokenResponse?.token
            } catch (e: Exception) {
                // Refresh failures are only printed, and the original response is returned with
                // its buffered body.
                e.printStackTrace()
            }

            // Retry the request with the latest token.
            if (newToken != null) {
                // The token is saved before buildHeaders runs, so any header built from prefs
                // carries the new value. The retried response is returned unchecked, so a second
                // 401 is not retried again.
                prefs.setJwtToken(newToken)
                val original = response.request
                val modifiedHeaders =
                    ApiClient
                        .buildHeaders(original, token, authEnabled, cacheTime, cacheEnabled, prefs, debug, extraHeader, apiDomain)

                val request2 = original.newBuilder()
                    .headers(modifiedHeaders)
                    .build()
                response = chain.proceed(request2)
                return response
            }
        }

        return response
    }
}
