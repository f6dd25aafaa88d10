/*
 * Lets the balance-inquiry request go out first. When refresh is enabled and the reply is 401 or
 * 403, it closes that reply, fetches a new token through ApiClient.refreshToken2, saves it to
 * prefs.jwtToken, and retries the same request once with rebuilt headers. A refresh reply with the
 * unauthorized code, a thrown exception, or a missing token all end with the first reply returned
 * with an empty body, carrying the unauthorized code in the first case.
 */
package com.velrerel.emoneymodule.platform.view.workflowinputamount

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.util.AuthErrorCodes

class SelnoRelTokenRefreshInterceptor(
    private val isRefreshEnabled: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val isDomainEnabled: Boolean,
    private val cacheTime: Long,
    private val isApisCacheEnabled: Boolean,
    private val isDebugMode: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var response = chain.proceed(chain.request())

        if (isRefreshEnabled) {
            // Only these two codes start a refresh. The retried reply is returned directly without
            // this check, so there is at most one retry per call.
            if (response.code == 403 || response.code == 401) {
                var token: String? = null
                try {
                    response.close() // to close the connection

                    val result = ApiClient.refreshToken2(context)

                    // A refresh rejected with the unauthorized code is passed up as that code on
                    // the first reply, whose body was closed above and is replaced with an empty
                    // one.
                    if (result != null && result.code() == AuthErrorCodes.unauthorizedCode()) {
                        response = response.newBuilder().code(AuthErrorCodes.unauthorizedCode()).body("".toResponseBody(null)).build()

                        return response
                    }

                    (result?.body() as RefreshTokenResponse?)?. let {
                        token = it.token
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Covers failures of close, refreshToken2 and the RefreshTokenResponse cast
                    // alike.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (token != null) {

                    // The token is saved before the header rebuild, which receives this same prefs
                    // instance.
                    prefs.jwtToken = token

                    // The retry reuses the URL and body of the request that got the 401/403 and
                    // swaps only its header set.
                    val request = response.request
                    val builder = request.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request,
                            this.token,
                            isDomainEnabled,
                            cacheTime,
                            isApisCacheEnabled,
                            prefs,
                            isDebugMode,
                            tenantId,
                            domain
                        )
                    )

                    // Return a new response with the original request plus the fresh token
                    response = chain.proceed(builder.build())
                } else {
                    // With no token, the first reply is returned, and its already-closed body is
                    // replaced with an empty one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

        }


        return response
    }
}
