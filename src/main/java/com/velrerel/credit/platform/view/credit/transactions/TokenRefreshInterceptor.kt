/*
 * Sends each request and, when refresh is enabled and the reply is 403, gets a new token through
 * ApiClient.refreshToken. It then saves the token to preferences and sends the request once more
 * with rebuilt headers. If the refresh reply has the refresh error code, the 403 response goes
 * back with that code in its place.
 */
package com.velrerel.credit.platform.view.credit.transactions

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import app.util.AuthErrorCodes as ApiResultCodes
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import java.io.IOException

class TokenRefreshInterceptor(
    refreshEnabled: Boolean,
    private val context: Context,
    private val config: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val headerFlag: Boolean,
    private val cacheTime: Long,
    private val isApisCacheEnabled: Boolean,
    private val extraHeaderFlag: Boolean,
    private val extraHeaderValue: String
) : Interceptor {

    /**
     * Fixed at construction; when false, intercept only passes the request on and returns the
     * response unchanged.
     */
    private val refreshEnabled: Boolean = refreshEnabled


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        if (refreshEnabled && response.code == 403) {
            // Unauthorized, authorize again and try request one more time.
            var response_token: String? = null
            try {
                // Any exception from the refresh call or from the body cast is swallowed, which
                // leaves response_token null, so the first 403 response is returned.
                val tokenResult: retrofit2.Response<*>? = ApiClient.refreshToken(context)
                if (tokenResult?.code() == ApiResultCodes.refreshErrorCode) {
                    // Only the status code is rewritten; the body and headers of the 403 response
                    // are kept.
                    return response.newBuilder().code(ApiResultCodes.refreshErrorCode).build()
                }
                response_token =
                    (tokenResult?.body() as RefreshTokenResponse?)?.token
            } catch (ignored: java.lang.Exception) {

            }
            // The token is saved before the headers are rebuilt from config, and the request is
            // retried once only; a second 403 is returned as it is.
            if (response_token != null) {
                // store the new token in place of the old one
                config.setJwtToken(response_token)
                val request: Request = response.request
                // The earlier response is closed before it is replaced by the retried
                // response.
                response.close()
                response = chain.proceed(
                    request.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request,
                            token,
                            headerFlag,
                            cacheTime,
                            isApisCacheEnabled,
                            config,
                            extraHeaderFlag,extraHeaderValue,
                            ApiDomain.VELREREL_DOMAIN
                        )
                    ).build()
                )
            }
        }
        return response
    }

}
