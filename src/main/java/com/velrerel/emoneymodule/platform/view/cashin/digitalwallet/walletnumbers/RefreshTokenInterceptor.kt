/*
 * Sends each request once. When refresh is enabled and the reply is 401 or 403, it fetches a new
 * token through ApiClient.refreshToken2, stores it and resends the request once with freshly built
 * headers. A rejected refresh, a thrown error or a refresh without a token each end with an empty
 * body in place of the closed one. The resent response is returned as it comes, with no further
 * retry.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.walletnumbers

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import okhttp3.Interceptor
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.HttpURLConnection

class RefreshTokenInterceptor(
    private val isRefreshEnabled: Boolean,
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isAuthEnabled: Boolean,
    private val cacheTime: Long,
    private val isApisCacheEnabled: Boolean,
    private val isRefreshable: Boolean,
    private val extraHeader: String,
    private val apiDomain: ApiDomain
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        var response = chain.proceed(chain.request())

        // Both codes take the same path: a 403 with refresh on leads to one refresh call, and with
        // isRefreshEnabled false every response passes straight through.
        if (isRefreshEnabled && (response.code == HttpURLConnection.HTTP_FORBIDDEN || response.code == HttpURLConnection.HTTP_UNAUTHORIZED)) {
            var newToken: String? = null
            try {
                // The first body is closed before the refresh call; from here on that body must
                // not be read.
                response.close()
                val tokenResponse = ApiClient.refreshToken2(context)
                // A rejected refresh is returned with the rejected code so callers can tell it
                // apart from an ordinary 401 or 403. Its body is empty in place of the closed one.
                if (tokenResponse != null && tokenResponse.code() == AuthErrorCodes.getRefreshRejectedCode()) {
                    return response
                        .newBuilder()
                        .code(AuthErrorCodes.getRefreshRejectedCode())
                        .body("".toResponseBody(null))
                        .build()
                }
                if (tokenResponse != null) {
                    // A null body or a null token leaves newToken null and leads to the empty-body
                    // branch below, which keeps the original status.
                    val refreshTokenResponse: RefreshTokenResponse? = tokenResponse.body() as RefreshTokenResponse?
                    if (refreshTokenResponse != null) {
                        newToken = refreshTokenResponse.token
                    }
                }
            } catch (e: Exception) {
                // Any exception from the refresh, including a failed cast of the body, is caught
                // here, and the caller gets the original status with an empty body instead of an
                // error.
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (newToken != null) {
                // The new token is saved before the headers are rebuilt, and the request is taken
                // from the rejected response so the same call is resent.
                appPreferences.setJwtToken(newToken)
                val request = response.request
                val builder = request.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            request,
                            token,
                            isAuthEnabled,
                            cacheTime,
                            isApisCacheEnabled,
                            appPreferences,
                            isRefreshable,
                            extraHeader,
                            apiDomain
                        )
                    )
                    .build()
                response = chain.proceed(builder)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
