/*
 * Passes each response through, except that a 401 or 403 with retryOnUnauthorized set leads to one
 * token refresh through ApiClient.refreshToken2 and a single resend. The refreshed token is saved
 * to prefs.jwtToken, and the new headers come from ApiClient.buildHeaders. When the refresh yields
 * no token, the caller gets the original status with an empty body.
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

class RefreshTokenInterceptor(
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
        // Both 401 and 403 start a refresh; any other code, or retryOnUnauthorized false, returns
        // the first response unchanged.
        if (retryOnUnauthorized && (response.code == 403 || response.code == 401)) {
            var newToken: String? = null
            try {
                // The first response is released before another call goes out. Every later return
                // either rebuilds it with a fresh body or replaces it with the resend's response.
                response.close()
                val result = ApiClient.refreshToken2(appContext)
                var refreshResponse: RefreshTokenResponse? = null
                if (result != null) {
                    if (result.code() ==
                        AuthErrorCodes
                            .unauthorizedCode
                    ) {
                        // A refresh answer with the unauthorized code ends here, returning that
                        // code with an empty body.
                        return response
                            .newBuilder()
                            .code(
                                AuthErrorCodes
                                    .unauthorizedCode,
                            ).body("".toResponseBody(null))
                            .build()
                    }
                }
                if (result != null) {
                    // An unchecked cast: a body of another type throws, the catch below swallows
                    // the error, and newToken stays null.
                    refreshResponse = result.body() as RefreshTokenResponse?
                }
                if (refreshResponse != null) {
                    newToken = refreshResponse.token
                }
            } catch (e: Exception) {
                // Refresh errors are printed and otherwise ignored. newToken being null then sends
                // control to the empty-body return.
                e.printStackTrace()
            }
            if (newToken != null) {
                // Written first so that buildHeaders, which receives prefs, runs after the stored
                // token has changed.
                prefs.jwtToken = newToken
                val request = response.request
                val newRequestBuilder = request.newBuilder()
                // The resend's header set is replaced entirely by buildHeaders' output for the
                // request that the first response answered.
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
                // The resend happens once, and its response goes back to the caller whatever its
                // status.
                return chain.proceed(if (newRequestBuilder !is Request.Builder) newRequestBuilder.build() else OkHttp3Instrumentation.build(newRequestBuilder))
            } else {
                // Keeps the first response's 401 or 403 code but gives it an empty body with no
                // media type.
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
        }
        return response
    }
}
