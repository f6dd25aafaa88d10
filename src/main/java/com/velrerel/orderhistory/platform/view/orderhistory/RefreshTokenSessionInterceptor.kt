/*
 * Handles an expired session by one refresh-and-resend cycle when retryOnUnauthorized is true and
 * the first response is a 401 or 403. ApiClient.refreshToken2 supplies the token, prefs.jwtToken
 * stores it, and ApiClient.buildHeaders rebuilds the headers for the resend. Any refresh that
 * throws, returns nothing or carries no token leaves the caller with the original status and an
 * empty body.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import android.content.Context
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.prefs.AppPreferences
import app.util.AuthErrorCodes
import java.io.IOException

class RefreshTokenSessionInterceptor(
    private val retryOnUnauthorized: Boolean,
    private val appContext: Context,
    private val prefs: AppPreferences,
    private val token: HeaderAuthenticationToken,
    private val cacheEnabled: Boolean,
    private val cacheTime: Long,
    private val domainEnabled: Boolean,
    private val singleTokenUseage: Boolean,
    private val singleToken: String,
    private val apiDomain: ApiDomain,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)
        // Any status other than 401 or 403, or retryOnUnauthorized false, returns the first
        // response unchanged.
        if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // The first exchange is closed before another call goes out. Afterwards the
                // response is only rebuilt with a new body, never read.
                response.close()
                val result = ApiClient.refreshToken2(appContext)
                var refreshResponse: RefreshTokenResponse? = null
                if (result != null) {
                    // A refresh answered with the unauthorized code stops here with that code and
                    // an empty body, and no resend is made.
                    if (result.code() ==
                        AuthErrorCodes
                            .unauthorizedCode
                    ) {
                        return response
                            .newBuilder()
                            .code(
                                AuthErrorCodes
                                    .unauthorizedCode,
                            ).body("".toResponseBody(null)).build()
                    }
                }
                if (result != null) {
                    // The unchecked cast throws on a body of another type, and the catch below
                    // then returns the empty-body response.
                    refreshResponse = result.body() as RefreshTokenResponse?
                }
                if (refreshResponse != null) {
                    newToken = refreshResponse.token
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions from the refresh call, the cast or the token read all end here with
                // the original code and an empty body.
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (newToken != null) {
                // The new token is written before buildHeaders, which receives prefs, builds the
                // resend's headers.
                prefs.jwtToken = newToken
                val request = response.request
                val newRequestBuilder = request.newBuilder()
                // headers() drops the old header set in favour of buildHeaders' output for the
                // request the first response answered.
                newRequestBuilder.headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        cacheEnabled,
                        cacheTime,
                        domainEnabled,
                        prefs,
                        singleTokenUseage,
                        singleToken,
                        apiDomain,
                    ),
                )
                // One resend only; whatever it returns, including another 401 or 403, goes
                // straight to the caller.
                return chain.proceed(
                    if (newRequestBuilder !is Request.Builder) {
                        newRequestBuilder.build()
                    } else {
                        OkHttp3Instrumentation.build(
                            newRequestBuilder,
                        )
                    },
                )
            } else {
                // No token came back: the original status and headers are kept, with an empty body
                // that has no media type.
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
