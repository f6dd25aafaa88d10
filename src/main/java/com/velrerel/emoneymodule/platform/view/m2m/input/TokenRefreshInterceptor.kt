/*
 * OkHttp interceptor that forwards the request and, if refreshOnUnauthorized is on and the reply
 * is 403 or 401, requests a new token from ApiClient.refreshToken2 and resends the request a
 * single time. A received token is saved to prefs.jwtToken, then ApiClient.buildHeaders produces
 * the headers for the resend. If refresh answers AuthErrorCodes.refreshFailureCode, that status is
 * returned. If no token comes back or an exception occurs, the original status is returned; these
 * non-resent replies carry an empty body.
 */
package com.velrerel.emoneymodule.platform.view.m2m.input

import android.content.Context
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenRefreshInterceptor(
    private val refreshOnUnauthorized: Boolean,
    private val context: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val withLoginHeaders: Boolean,
    private val cacheTime: Long,
    private val cacheEnabled: Boolean,
    private val isSecure: Boolean,
    private val extraHeader: String,
    private val domain: ApiDomain,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The initial attempt is sent untouched, and the refresh logic only inspects its answer.
        var response = chain.proceed(chain.request())
        if (refreshOnUnauthorized) {
            if (response.code == HttpURLConnection.HTTP_FORBIDDEN || 
                    response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                var newJwt: String? = null
                try {
                    // The error reply's body is closed before refreshing. Afterwards only its
                    // code, headers and request are reused, each time with a new body.
                    response.close()

                    val refreshResponse = ApiClient.refreshToken2(context)
                    // A null refreshResponse gives a null code, so it skips this branch and newJwt
                    // stays null.
                    if (refreshResponse?.code() == AuthErrorCodes.refreshFailureCode)
                        return response.newBuilder()
                            .code(AuthErrorCodes.refreshFailureCode)
                            .body("".toResponseBody(null))
                            .build()
                                
                    // A null body or a null token field leaves newJwt null, which selects the else
                    // branch below.
                    newJwt = (refreshResponse?.body() as RefreshTokenResponse?)?.token

                } catch (e: Exception) {
                    // Any refresh error, including a result that is not a RefreshTokenResponse, is
                    // printed; its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newJwt != null) {
                    // Saving happens before buildHeaders, which is passed this same prefs object.
                    prefs.jwtToken = newJwt
                    val request = response.request
                    // The resend uses the failed call's request with rebuilt headers and is
                    // returned as is. A repeated 401 or 403 is not refreshed again.
                    response = chain.proceed(
                        request.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    request,
                                    token,
                                    withLoginHeaders,
                                    cacheTime,
                                    cacheEnabled,
                                    prefs,
                                    isSecure,
                                    extraHeader,
                                    domain
                                )
                            )
                            .build()
                    )
                } else {
                    // With no token, the original status and headers are kept, and an empty body
                    // replaces the closed one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
        }
        return response
    }
}
