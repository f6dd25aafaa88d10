/*
 * Sends the request and, when refreshOnUnauthorized is set and the reply is 401 or 403, fetches a
 * new token through ApiClient.refreshToken2. It saves the token to prefs.jwtToken and resends the
 * request once with rebuilt headers. A refresh answering with the token-expired code ends with
 * that code. A failed refresh or one without a token returns the first status with an empty body.
 */
package com.velrerel.offermodule.platform.view.offers.listing

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val addTenantHeader: Boolean,
    private val cacheTime: Long,
    private val addTenantQuery: Boolean,
    private val forceRefresh: Boolean,
    private val tenantId: String,
    private val domain: ApiDomain
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // On 401/403 refresh the token and retry the request once with new headers
        if (refreshOnUnauthorized) {
            if (response.code == 403 || response.code == 401) {
                var token: String? = null
                var refreshTokenResponse: RefreshTokenResponse? = null

                try {
                    // The first body is closed before refreshing, and the response is rebuilt with
                    // an empty body so every path that returns it still carries a body.
                    response.close()
                    response = response.newBuilder()
                        .body("".toResponseBody(null))
                        .build()

                    val data = ApiClient.refreshToken2(context)

                    if (data != null) {
                        // The returned reply keeps the first response's request and headers but
                        // takes the token-expired code in place of the 401 or 403.
                        if (data.code() == AuthErrorCodes.tokenExpiredCode) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.tokenExpiredCode)
                                .body("".toResponseBody(null))
                                .build()
                        } else {
                            refreshTokenResponse = data.body() as RefreshTokenResponse?
                            token = refreshTokenResponse?.token
                        }
                    }
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                // A null data, an absent body or a body without a token all leave token null and
                // fall to the else branch.
                if (token != null) {
                    prefs.jwtToken = token

                    // The retry starts from the original request, so only its headers change. Its
                    // response is returned as is, even if it is another 401 or 403.
                    val request = response.request

                    val builder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, this.token, addTenantHeader, cacheTime, addTenantQuery,
                                prefs, forceRefresh, tenantId, domain
                            )
                        )

                    response = chain.proceed(builder.build())
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }

        return response
    }
}
